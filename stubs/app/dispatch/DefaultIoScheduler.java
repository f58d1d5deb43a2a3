// Stand-in for kotlinx-coroutines' internal DefaultIoScheduler, which the library copy of datastore's holder in
// app/datastore/DataStoreHolder.java (which nothing starts) builds its scope on; it hands on to Dispatchers.IO.
package app.dispatch;

public final class DefaultIoScheduler {
    public static final kotlinx.coroutines.CoroutineDispatcher INSTANCE = kotlinx.coroutines.Dispatchers.getIO();
}
