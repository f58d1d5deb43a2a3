// Stand-in for media3's HlsMultivariantPlaylist, whose variants the library copy in
// media/hls/PlaylistLoadErrorHandler.java (which nothing starts) counts.
package media.hls;

import java.util.List;

public final class MasterPlaylist {
    public final List<VariantEntry> variants;

    public MasterPlaylist(List<VariantEntry> variants) {
        this.variants = variants;
    }
}
