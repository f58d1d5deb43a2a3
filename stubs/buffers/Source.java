// Stand-in for okhttp's internal okio Source as the copy names it, which the copy of its CallServerInterceptor in app/network/RetryingInterceptor.java
// (kinds other than 0, which nothing starts) reaches.
package buffers;

public interface Source {
}
