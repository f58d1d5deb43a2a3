/*
 * Pairs an integer kind with a string value and gives the class two shared key strings, made from
 * zero and one in base 36.
 */
package app.bundle;

import androidx.media3.common.text.LanguageFeatureSpan;

public final class TaggedValue implements LanguageFeatureSpan {
    public static final String KEY_ONE;
    public static final String KEY_ZERO;
    public final String value;
    public final int kind;

    static {
        // Integer.toString with radix 36 turns 0 and 1 into the one-character strings "0" and "1",
        // the same as their decimal forms.
        KEY_ZERO = Integer.toString(0, 36);
        KEY_ONE = Integer.toString(1, 36);
    }

    public TaggedValue(int kind, String value) {
        this.value = value;
        this.kind = kind;
    }
}
