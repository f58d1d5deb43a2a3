// Stand-in for the Kotlin standard library's listOf(element) under the shrunk name that ProgressLoader calls it by;
// it hands on to kotlin.collections.CollectionsKt.
package common;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class LoginError {
    public static List describe(Object element) {
        return CollectionsKt.listOf(element);
    }
}
