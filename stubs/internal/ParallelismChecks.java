// Stand-in for kotlinx-coroutines' internal checkParallelism, which the library copy of its IO dispatcher in
// app/dispatch/IoDispatcher.java (which nothing starts) calls.
package internal;

public final class ParallelismChecks {
    public static void check(int parallelism) {
        if (parallelism < 1) {
            throw new IllegalArgumentException("Expected positive parallelism level, but got " + parallelism);
        }
    }
}
