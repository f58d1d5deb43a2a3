// Stand-in for okhttp's internal RealResponseBody, which the copy of its CallServerInterceptor in app/network/RetryingInterceptor.java
// (kinds other than 0, which nothing starts) reaches.
package http;

public final class RealResponseBody extends okhttp3.ResponseBody {
    public final String contentType;
    public final long contentLength;

    public RealResponseBody(String contentType, long contentLength, buffers.RealBufferedSource source) {
        this.contentType = contentType;
        this.contentLength = contentLength;
    }

    @Override
    public okhttp3.MediaType contentType() {
        return contentType == null ? null : okhttp3.MediaType.parse(contentType);
    }

    @Override
    public long contentLength() {
        return contentLength;
    }

    @Override
    public okio.BufferedSource source() {
        // Always empty and ignores the given source, unlike okhttp.
        return new okio.Buffer();
    }
}
