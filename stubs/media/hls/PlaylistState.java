// Stand-in for media3's DefaultHlsPlaylistTracker.MediaPlaylistBundle: how long a playlist stays excluded, which the
// library copy in media/hls/PlaylistLoadErrorHandler.java (which nothing starts) reads and sets.
package media.hls;

public final class PlaylistState {
    public long excludedUntilMs;

    /** Excludes the playlist for the given time from now. */
    public static boolean exclude(PlaylistState state, long durationMs) {
        // This always returns true, where media3 returns true only for the primary playlist when
        // no other can replace it.
        state.excludedUntilMs = android.os.SystemClock.elapsedRealtime() + durationMs;
        return true;
    }
}
