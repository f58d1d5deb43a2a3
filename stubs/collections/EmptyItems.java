// Stand-in for the Kotlin standard library's empty list under the shrunk name that the home and search screens call
// it by.
package collections;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class EmptyItems {
    public static final List INSTANCE = CollectionsKt.emptyList();
}
