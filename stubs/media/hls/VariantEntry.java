// Stand-in for media3's HlsMultivariantPlaylist.Variant, whose URL the library copy in
// media/hls/PlaylistLoadErrorHandler.java (which nothing starts) reads.
package media.hls;

public final class VariantEntry {
    public final android.net.Uri uri;

    public VariantEntry(android.net.Uri uri) {
        this.uri = uri;
    }
}
