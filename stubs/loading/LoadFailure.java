// Stand-in for media3's LoadErrorHandlingPolicy.LoadErrorInfo under the shrunk name that the library copy of its HLS
// playlist listener in media/hls/PlaylistLoadErrorHandler.java (which nothing starts) reads.
package loading;

public final class LoadFailure {
    public final java.io.IOException exception;

    public LoadFailure(java.io.IOException exception) {
        this.exception = exception;
    }
}
