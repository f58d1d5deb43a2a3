// Stand-in for media3's DefaultHlsPlaylistTracker, whose playlists and listeners the library copy of its first-playlist
// listener in media/hls/PlaylistLoadErrorHandler.java (which nothing starts) reads.
package media.hls;

import android.net.Uri;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MediaSourceWrapper {
    public final HashMap<Uri, PlaylistState> playlists = new HashMap<>();
    public final List<androidx.media3.exoplayer.hls.playlist.HlsPlaylistTracker.PlaylistEventListener> listeners = new CopyOnWriteArrayList<>();
    public MasterPlaylist masterPlaylist;
    public Object currentPlaylist;
}
