// Stand-in for the Kotlin standard library's ResultKt.throwOnFailure under the shrunk name that the library copy of
// datastore's update lambda in app/datastore/DataStoreUpdateContinuation.java (which nothing starts) calls; it hands on
// to the standard library.
package android.support.v4.media.session;

public final class ResultUtils {
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
