// Stand-in for kotlinx-coroutines' internal DebugStrings, which the library copy of its scheduler task in
// app/dispatch/RunnableTask.java (which nothing starts) reaches; it hands on to the library.
package coroutines;

public final class DebugStrings {
    public static String hexAddress(Object value) {
        return kotlinx.coroutines.DebugStringsKt.getHexAddress(value);
    }
}
