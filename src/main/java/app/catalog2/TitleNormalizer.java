package app.catalog2;

import java.text.Normalizer;
import java.util.Locale;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

/**
 * Folds a title into a comparison key: diacritics on Latin letters are stripped, the text is
 * lowercased in the root locale, runs of characters that are not letters, digits or marks become
 * single spaces, and the ends are trimmed.
 */
public abstract class TitleNormalizer {
    public static final Regex nonWordChars = new Regex("[^\\p{L}\\p{N}\\p{M}]+");
    public static final Regex latinDiacritics = new Regex("(\\p{IsLatin})\\p{Mn}+");

    /**
     * Diacritics are removed only after a Latin letter. The NFD form splits them off first and NFC
     * puts the other marks back together, so non-Latin text keeps its marks.
     */
    public static String normalize(String text) {
        String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD);
        String stripped = latinDiacritics.replace(decomposed, "$1");
        String composed = Normalizer.normalize(stripped, Normalizer.Form.NFC);
        Locale locale = Locale.ROOT;
        String lowered = composed.toLowerCase(locale);
        // Each run of separators becomes one space before the ends are trimmed, so "Hello,
        // World!" becomes "hello world".
        return StringsKt.trim((CharSequence) nonWordChars.replace(lowered, " ")).toString();
    }
}
