// Stand-in for kotlinx-coroutines' internal ContextScope, the scope that the library copy of datastore's holder in
// app/datastore/DataStoreHolder.java (which nothing starts) gives its store.
package scope;

public final class ContextScope implements kotlinx.coroutines.CoroutineScope {
    public final kotlin.coroutines.CoroutineContext context;

    public ContextScope(kotlin.coroutines.CoroutineContext context) {
        this.context = context;
    }

    @Override
    public kotlin.coroutines.CoroutineContext getCoroutineContext() {
        return context;
    }
}
