// Stand-in for okhttp's internal ExchangeCodec, which the copy of its CallServerInterceptor in app/network/RetryingInterceptor.java
// (kinds other than 0, which nothing starts) reaches.
package http;

public interface ExchangeCodec {
    void writeRequestHeaders(okhttp3.Request request) throws java.io.IOException;

    void finishRequest() throws java.io.IOException;

    long reportedContentLength(okhttp3.Response response) throws java.io.IOException;

    buffers.Source openResponseBodySource(okhttp3.Response response) throws java.io.IOException;

    connection.RealConnection getConnection();
}
