// Stand-in for media3's MediaCodecAdapter.Factory under the name the copy implements, which the library copy in app/task/AppController.java (the codec-adapter factory) reaches and which can't be used from
// outside its library as the copy names it.
package codec;

public interface CodecAdapterFactory {
    CodecAdapter createCodecAdapter(configs.CodecConfig config) throws java.io.IOException;
}
