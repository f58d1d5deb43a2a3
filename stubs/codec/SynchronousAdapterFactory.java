// Stand-in for media3's SynchronousMediaCodecAdapter.Factory, which the library copy in app/task/AppController.java (the codec-adapter factory) reaches and which can't be used from
// outside its library as the copy names it.
package codec;

public final class SynchronousAdapterFactory implements CodecAdapterFactory {
    @Override
    public CodecAdapter createCodecAdapter(configs.CodecConfig config) {
        // Returns an empty adapter and creates no MediaCodec, unlike media3.
        return new CodecAdapter() {
        };
    }
}
