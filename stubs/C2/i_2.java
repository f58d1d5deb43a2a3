// Stand-in for a Kotlin standard library log helper under the shrunk name that the copy in DelayedAction calls.
// It hands on to android.util.Log.
package C2;

public final class i_2 {
    public static void s(String message, int value, String tag) {
        android.util.Log.w(tag, message + value);
    }
}
