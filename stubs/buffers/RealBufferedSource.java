// Stand-in for okhttp's internal okio RealBufferedSource, which the copy of its CallServerInterceptor in app/network/RetryingInterceptor.java
// (kinds other than 0, which nothing starts) reaches.
package buffers;

public final class RealBufferedSource {
    public final Source source;

    public RealBufferedSource(Source source) {
        this.source = source;
    }
}
