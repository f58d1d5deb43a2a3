// Stand-in for media3's LoadErrorHandlingPolicy.FallbackSelection under the shrunk name that the library copy of its HLS
// playlist listener in media/hls/PlaylistLoadErrorHandler.java (which nothing starts) makes.
package retry;

public final class FallbackChoice {
    public final int type;
    public final long durationMs;

    public FallbackChoice(int type, long durationMs, int unused) {
        this.type = type;
        this.durationMs = durationMs;
    }
}
