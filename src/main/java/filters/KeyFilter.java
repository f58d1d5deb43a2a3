package filters;

import kotlin.jvm.functions.Function1;

/** Maps the keys of the sign-in reply for its log summary (kind 5): each key as text. */
public final class KeyFilter implements Function1 {
    public final int kind;

    public KeyFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object key) {
        // Any key becomes its text, and a null key becomes the string "null".
        return String.valueOf(key);
    }
}
