package json;

import kotlin.jvm.functions.Function1;
import org.json.JSONObject;

/** Keeps the keys of a sign-in reply (kind 1) whose values may hold a message: text or a nested object. */
public final class KeyLookup implements Function1 {
    public final int kind;
    public final JSONObject json;

    public KeyLookup(int kind, JSONObject json) {
        this.kind = kind;
        this.json = json;
    }

    @Override
    public Object invoke(Object key) {
        Object value = json.opt((String) key);
        // Missing keys, numbers, arrays and JSON null all give false. Only text and nested objects
        // are kept.
        return value instanceof String || value instanceof JSONObject;
    }
}
