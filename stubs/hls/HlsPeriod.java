// Stand-in for media3's package-private HlsMediaPeriod, which the library copy in app/task/AppController.java (the HLS preparation hooks) reaches and which can't be used from
// outside its library as the copy names it.
package hls;

public final class HlsPeriod {
    public Callback callback;
    public int pendingPreparations;
    public StreamWrapper[] wrappers = new StreamWrapper[0];
    public androidx.media3.exoplayer.source.TrackGroupArray trackGroups;

    public interface Callback {
        void onContinueLoadingRequested(HlsPeriod period);

        void onPrepared(HlsPeriod period);
    }
}
