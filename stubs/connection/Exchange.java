// Stand-in for okhttp's internal Exchange, which the copy of its CallServerInterceptor in app/network/RetryingInterceptor.java
// (kinds other than 0, which nothing starts) reaches.
package connection;

public class Exchange {
    public RealCall call;
    public http.ExchangeCodec codec;
    public RealConnection connection;
    public boolean hasFailure;

    public void trackFailure(java.io.IOException e) {
        hasFailure = true;
    }

    /**
     * Returns a new builder without reading from the codec, unlike okhttp.
     */
    public okhttp.ResponseBuilder readResponseHeaders(boolean expectContinue) {
        return new okhttp.ResponseBuilder();
    }
}
