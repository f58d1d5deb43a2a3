// Stand-in for the view-model factory that the library copy in app/viewmodel/CacheViewModel.java (which nothing starts)
// holds as its constant.
package factory;

public final class CacheViewModelFactory {
}
