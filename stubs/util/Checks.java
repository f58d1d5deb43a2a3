// Stand-in for media3's Assertions under a shrunk name, which the library copy of its DataSourceInputStream in
// app/datasource/ (which nothing starts) calls; it hands on to the library.
package util;

public final class Checks {
    public static void checkState(boolean expression) {
        androidx.media3.common.util.Assertions.checkState(expression);
    }
}
