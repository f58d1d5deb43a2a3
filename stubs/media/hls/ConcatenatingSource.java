// Stand-in for media3's AsynchronousMediaCodecAdapter.Factory under the name the copy uses, which the library copy in app/task/AppController.java (the codec-adapter factory) reaches and which can't be used from
// outside its library as the copy names it.
package media.hls;

public final class ConcatenatingSource implements codec.CodecAdapterFactory {
    public final int trackType;

    public ConcatenatingSource(int trackType) {
        this.trackType = trackType;
    }

    @Override
    public codec.CodecAdapter createCodecAdapter(configs.CodecConfig config) {
        return new codec.CodecAdapter() {
        };
    }
}
