// Stand-in for the Kotlin standard library's prefix tests under the shrunk name that the first commit's code calls it by;
// each member hands on to the standard library (kotlin.text.StringsKt).
package G2;

import kotlin.text.StringsKt;

public final class n_2 {
    /** startsWith */
    public static boolean P(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
