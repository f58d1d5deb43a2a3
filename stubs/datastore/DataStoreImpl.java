// Stand-in for datastore's internal DataStoreImpl, which the library copy of its holder in
// app/datastore/DataStoreHolder.java (which nothing starts) makes.
package datastore;

import java.util.List;

public final class DataStoreImpl {
    public final FileStorage storage;
    public final List initTasks;
    public final Object corruptionHandler;
    public final kotlinx.coroutines.CoroutineScope scope;

    public DataStoreImpl(FileStorage storage, List initTasks, Object corruptionHandler, kotlinx.coroutines.CoroutineScope scope) {
        this.storage = storage;
        this.initTasks = initTasks;
        this.corruptionHandler = corruptionHandler;
        this.scope = scope;
    }
}
