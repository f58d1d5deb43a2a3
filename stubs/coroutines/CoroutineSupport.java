// Stand-in for kotlinx-coroutines' runBlocking as the library copy of datastore's holder in
// app/datastore/DataStoreHolder.java (which nothing starts) calls it, without a checked InterruptedException; it hands on
// to the library.
package coroutines;

public final class CoroutineSupport {
    public static Object runBlocking(kotlin.jvm.functions.Function2 block) {
        try {
            return kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, block);
        } catch (InterruptedException e) {
            // An interrupt becomes IllegalStateException here; the library throws
            // InterruptedException.
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }
}
