/*
 * Holds one eagerly created shared instance in INSTANCE.
 */
package app.dispatch;

public final class DispatcherHolder {
    public static final DispatcherHolder INSTANCE = new DispatcherHolder();
}
