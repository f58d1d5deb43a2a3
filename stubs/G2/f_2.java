// Stand-in for the Kotlin standard library's string functions under the shrunk name that the first commit's code calls it by;
// each member hands on to the standard library (kotlin.text.StringsKt).
package G2;

import java.util.List;
import kotlin.text.StringsKt;

public final class f_2 {
    /** trim */
    public static CharSequence h0(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** isBlank */
    public static boolean Y(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** take */
    public static String g0(int n, String text) {
        return StringsKt.take(text, n);
    }

    /** substringBefore */
    public static String f0(String text, char delimiter) {
        return StringsKt.substringBefore(text, delimiter, text);
    }

    /** substringAfter */
    public static String c0(String text, char delimiter, String missing) {
        return StringsKt.substringAfter(text, delimiter, missing);
    }

    /** substringAfterLast */
    public static String e0(String text, char delimiter, String missing) {
        return StringsKt.substringAfterLast(text, delimiter, missing);
    }

    /** split */
    public static List<String> b0(CharSequence text, char[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    /** contains */
    public static boolean Q(CharSequence text, CharSequence part, boolean ignoreCase) {
        return StringsKt.contains(text, part, ignoreCase);
    }
}
