// Stand-in for kotlinx-coroutines' private SupervisorJobImpl, which the library copy of datastore's holder in
// app/datastore/DataStoreHolder.java (which nothing starts) adds to its scope's context: a context element of its own key.
package coroutines;

public final class SupervisorJobImpl extends kotlin.coroutines.AbstractCoroutineContextElement {
    public static final kotlin.coroutines.CoroutineContext.Key<SupervisorJobImpl> KEY = new kotlin.coroutines.CoroutineContext.Key<SupervisorJobImpl>() {
    };

    public SupervisorJobImpl() {
        super(KEY);
    }
}
