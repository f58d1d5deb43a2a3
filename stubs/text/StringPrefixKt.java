// Stand-in for the Kotlin standard library's prefix and suffix tests under the name that the shrunk code calls it by; it hands each
// call on to the standard library (kotlin.text.StringsKt).
package text;

import kotlin.text.StringsKt;

public final class StringPrefixKt {
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }

    public static boolean equalsIgnoreCase(String first, String second) {
        return StringsKt.equals(first, second, true);
    }
}
