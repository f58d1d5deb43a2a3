// Stand-in for kotlinx-coroutines' internal IO parallelism default (64 threads, or the processor count when higher), which
// the library copy of its IO dispatcher in app/dispatch/IoDispatcher.java (which nothing starts) reads.
package app.dispatch;

public final class DispatcherDefaults {
    /**
     * Ignores the kotlinx.coroutines.io.parallelism system property, which can override the
     * library's default.
     */
    public static final int PARALLELISM = Math.max(64, Runtime.getRuntime().availableProcessors());
}
