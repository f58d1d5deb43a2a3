// Stand-in for kotlinx-coroutines' internal DefaultScheduler type, which the library copy of datastore's holder in
// app/datastore/DataStoreHolder.java (which nothing starts) reads as Dispatchers.Default.
package app.dispatch;

public final class DefaultScheduler {
    public final kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
}
