// Stand-in for media3's package-private HlsSampleStreamWrapper, which the library copy in app/task/AppController.java (the HLS preparation hooks) reaches and which can't be used from
// outside its library as the copy names it.
package hls;

public final class StreamWrapper {
    public androidx.media3.exoplayer.source.TrackGroupArray trackGroups;

    public void assertPrepared() {
        if (trackGroups == null) {
            throw new IllegalStateException();
        }
    }
}
