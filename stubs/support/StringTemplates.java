// Stand-in for the Kotlin standard library's string-template concatenation under the name that the shrunk code calls it by; it hands each
// call on to the standard library (java.lang.StringBuilder).
package support;

public final class StringTemplates {
    public static String concat(String before, Object value, String after) {
        return before + value + after;
    }

    public static String concat(int value, String before) {
        return before + value;
    }

    public static String concatAll(String first, String second, String third, String fourth, String fifth) {
        return first + second + third + fourth + fifth;
    }

    public static String concatNumbers(int first, int second, String beforeFirst, String beforeSecond) {
        return beforeFirst + first + beforeSecond + second;
    }

    public static StringBuilder newBuilder(String before, int value, String after) {
        return new StringBuilder(before).append(value).append(after);
    }
}
