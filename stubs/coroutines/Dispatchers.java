// Stand-in for kotlinx-coroutines' Dispatchers under the name that the library copy of datastore's holder in
// app/datastore/DataStoreHolder.java (which nothing starts) reads Default from.
package coroutines;

public final class Dispatchers {
    public static final app.dispatch.DefaultScheduler Default = new app.dispatch.DefaultScheduler();
}
