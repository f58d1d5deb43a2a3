package app.util;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.collections.ArraysKt;

import java.util.Map;

/** Formats one map entry as an indented {@code name = value} line;
 * byte array values are joined element by element with ", ". */
public final class EntryFormatter extends Lambda implements Function1 {
    /**
     * Shared instance taking one argument.
     */
    public static final EntryFormatter FORMATTER = new EntryFormatter(1);

    public EntryFormatter(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object item) {
        Map.Entry entry = (Map.Entry) item;
        Intrinsics.checkNotNullParameter(entry, "entry");
        Object value = entry.getValue();

        // Byte arrays are joined element by element; other values use String.valueOf, so null
        // becomes "null".
        String formatted = value instanceof byte[] ? ArraysKt.joinToString((byte[]) value, ", ", "", "", -1, "...", null) : String.valueOf(entry.getValue());
        // The key must be a NameKey; any other key type throws ClassCastException.
        return "  " + ((NameKey) entry.getKey()).name + " = " + formatted;
    }
}
