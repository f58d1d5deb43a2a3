// Stand-in for media3's HttpDataSource.InvalidResponseCodeException under the shrunk name that the library copy of its
// HLS playlist listener in media/hls/PlaylistLoadErrorHandler.java (which nothing starts) checks.
package http;

public class HttpStatusException extends java.io.IOException {
    public final int statusCode;

    public HttpStatusException(int statusCode) {
        super("Response code: " + statusCode);
        this.statusCode = statusCode;
    }
}
