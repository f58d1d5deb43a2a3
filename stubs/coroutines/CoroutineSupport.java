// Stand-in for kotlinx-coroutines' CoroutineScope(context) and runBlocking under a shrunk name, which the library copy of
// datastore's holder in app/datastore/DataStoreHolder.java (which nothing starts) calls; runBlocking hands on to the library.
package coroutines;

public final class CoroutineSupport {
    public static scope.ContextScope createScope(kotlin.coroutines.CoroutineContext context) {
        return new scope.ContextScope(context);
    }

    public static Object runBlocking(kotlin.jvm.functions.Function2 block) {
        try {
            return kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, block);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }
}
