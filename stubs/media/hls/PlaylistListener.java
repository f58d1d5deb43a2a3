// Stand-in for media3's HlsPlaylistTracker.PlaylistEventListener under the name that the library copy in
// media/hls/PlaylistLoadErrorHandler.java (which nothing starts) implements.
package media.hls;

public interface PlaylistListener {
    boolean onLoadError(android.net.Uri uri, loading.LoadFailure loadErrorInfo, boolean forceRetry);

    void onPlaylistUpdate();
}
