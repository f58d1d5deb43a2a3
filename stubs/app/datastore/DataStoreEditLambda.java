// Stand-in for the edit lambda of the library copy of datastore's holder in app/datastore/DataStoreHolder.java (which
// nothing starts): run blocking, it hands the store's preferences to the callback.
package app.datastore;

public final class DataStoreEditLambda implements kotlin.jvm.functions.Function2 {
    public final DataStoreHolder holder;
    public final kotlin.jvm.functions.Function1 callback;

    public DataStoreEditLambda(DataStoreHolder holder, kotlin.jvm.functions.Function1 callback, Object continuation) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // The callback gets the held preferences directly and nothing is persisted. Datastore's
        // edit runs it on a mutable copy and writes that back.
        callback.invoke(holder.dataStore.preferences);
        return kotlin.Unit.INSTANCE;
    }
}
