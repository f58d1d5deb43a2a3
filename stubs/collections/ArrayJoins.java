// Stand-in for the Kotlin standard library's ArraysKt.joinToString$default under its shrunk name, which the library copy
// of datastore's preferences formatter in app/util/EntryFormatter.java (which nothing starts) calls; it hands on to the
// standard library. The mask (which arguments were left to their defaults) leaves limit, truncation and transform alone.
package collections;

public final class ArrayJoins {
    public static String joinToString(byte[] values, CharSequence separator, CharSequence prefix, int mask) {
        return kotlin.collections.ArraysKt.joinToString(values, separator, prefix == null ? "" : prefix, "", -1, "...", null);
    }
}
