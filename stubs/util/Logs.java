// Stand-in for media3's Log under the names the copies call, which the library copy in app/task/AppController.java (the codec and sink hooks) reaches and which can't be used from
// outside its library as the copy names it.
package util;

public final class Logs {
    public static void info(String tag, String message) {
        android.util.Log.i(tag, message);
    }

    public static void error(String tag, String message, Throwable thrown) {
        android.util.Log.e(tag, message, thrown);
    }
}
