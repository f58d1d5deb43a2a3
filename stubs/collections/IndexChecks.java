// Stand-in for the Kotlin standard library's index-overflow check under the shrunk name that MainActionHandler calls
// it by; it hands on to kotlin.collections.CollectionsKt.
package collections;

import kotlin.collections.CollectionsKt;

public final class IndexChecks {
    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }
}
