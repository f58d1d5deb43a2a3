// Stand-in for the Kotlin standard library's EmptyList under the shrunk name that the first commit's code calls it by;
// it is the one stand-in for it, collections.EmptyItemList.
package r2;

import collections.EmptyItemList;
import java.util.List;

public final class o_2 {
    /** emptyList() */
    public static final List i = EmptyItemList.INSTANCE;
}
