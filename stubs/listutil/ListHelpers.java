// Stand-in for the Kotlin standard library's listOf(element) under a shrunk name, which the library copy of datastore's
// holder in app/datastore/DataStoreHolder.java (which nothing starts) calls, and ProgressLoader through
// common.LoginError; it hands on to the standard library.
package listutil;

public final class ListHelpers {
    public static java.util.List listOf(Object element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }
}
