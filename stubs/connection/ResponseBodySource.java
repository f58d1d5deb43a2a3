// Stand-in for okhttp's internal Exchange.ResponseBodySource, which the copy of its CallServerInterceptor in app/network/RetryingInterceptor.java
// (kinds other than 0, which nothing starts) reaches.
package connection;

public final class ResponseBodySource implements buffers.Source {
    public final Exchange exchange;
    public final buffers.Source delegate;
    public final long contentLength;

    public ResponseBodySource(Exchange exchange, buffers.Source delegate, long contentLength) {
        this.exchange = exchange;
        this.delegate = delegate;
        this.contentLength = contentLength;
    }
}
