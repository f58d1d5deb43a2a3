// Stand-in for the Kotlin standard library's collection functions under the shrunk name that the first commit's code calls it by;
// each member hands on to the standard library (kotlin.collections.CollectionsKt), or to the one stand-in that has it
// already (collections.JoinKt).
package r2;

import collections.JoinKt;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class g {
    /** joinToString, with Kotlin's default-argument mask: 2 no prefix, 4 no postfix, 32 no transform */
    public static String S(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix,
            Function1 transform, int defaults) {
        return JoinKt.joinToString(items, separator, prefix, postfix, transform, defaults);
    }

    /** plus */
    public static List U(Collection items, Iterable more) {
        return JoinKt.plus(items, more);
    }

    /** sortedWith */
    public static List V(Iterable items, Comparator comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    /** take */
    public static List W(int n, Iterable items) {
        return JoinKt.take(n, items);
    }

    /** first */
    public static Object N(List items) {
        return CollectionsKt.first(items);
    }
}
