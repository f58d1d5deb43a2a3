// Stand-in for the Kotlin standard library's string functions under the name that the shrunk code calls it by; it hands each
// call on to the standard library (kotlin.text.StringsKt).
package text;

import java.util.List;
import kotlin.text.StringsKt;

public final class StringUtilsKt {
    public static boolean contains(CharSequence text, CharSequence part, boolean ignoreCase) {
        return StringsKt.contains(text, part, ignoreCase);
    }

    public static boolean equalsText(String first, String second, boolean ignoreCase) {
        return StringsKt.equals(first, second, ignoreCase);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static List<String> split(CharSequence text, char[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static String substringBefore(String text, char delimiter) {
        return StringsKt.substringBefore(text, delimiter, text);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** The first n characters of the text (Kotlin's take). */
    public static String truncate(int n, String text) {
        return StringsKt.take(text, n);
    }
}
