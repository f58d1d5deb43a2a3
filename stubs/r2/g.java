// Stand-in for the Kotlin standard library's collection functions under the shrunk name that the first commit's code calls it by;
// each member hands on to the standard library (kotlin.collections.CollectionsKt).
package r2;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class g {
    /** joinToString, with Kotlin's default-argument mask: 2 no prefix, 4 no postfix, 32 no transform */
    public static String S(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix,
            Function1 transform, int defaults) {
        return CollectionsKt.joinToString(items, separator, (defaults & 2) != 0 ? "" : prefix,
                (defaults & 4) != 0 ? "" : postfix, -1, "...", (defaults & 32) != 0 ? null : transform);
    }

    /** plus */
    public static List U(Collection items, Iterable more) {
        return CollectionsKt.plus(items, more);
    }

    /** sortedWith */
    public static List V(Iterable items, Comparator comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    /** take */
    public static List W(int n, Iterable items) {
        return CollectionsKt.take(items, n);
    }

    /** first */
    public static Object N(List items) {
        return CollectionsKt.first(items);
    }
}
