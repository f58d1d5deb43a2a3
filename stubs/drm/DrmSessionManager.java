// Stand-in for media3's SynchronousMediaCodecAdapter.Factory under the name the copy uses, which the library copy in app/task/AppController.java (the codec-adapter factory) reaches and which can't be used from
// outside its library as the copy names it.
package drm;

public final class DrmSessionManager implements codec.CodecAdapterFactory {
    @Override
    public codec.CodecAdapter createCodecAdapter(configs.CodecConfig config) {
        return new codec.CodecAdapter() {
        };
    }
}
