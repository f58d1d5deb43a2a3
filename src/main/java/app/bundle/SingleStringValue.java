/*
 * Holds a single string value, next to a shared key string made from zero in base 36.
 */
package app.bundle;

public final class SingleStringValue {
    public static final String KEY_ZERO;
    public final String text;

    static {
        KEY_ZERO = Integer.toString(0, 36);
    }

    public SingleStringValue(String text) {
        this.text = text;
    }
}
