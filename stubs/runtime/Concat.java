// Stand-in for a Kotlin string-template helper, which the library copy in app/task/AppController.java (the codec-adapter factory) reaches and which can't be used from
// outside its library as the copy names it.
package runtime;

public final class Concat {
    public static String join(String before, int value, String after) {
        return before + value + after;
    }
}
