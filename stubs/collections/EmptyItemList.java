// Stand-in for the Kotlin standard library's empty list under the shrunk name that the carousel code calls it by.
package collections;

import java.util.List;
import kotlin.collections.CollectionsKt;

public class EmptyItemList {
    public static final List INSTANCE = CollectionsKt.emptyList();
}
