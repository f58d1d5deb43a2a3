// Stand-in for media3's DecoderInputBuffer under the name that the library copy of its Decoder in decoder/Decoder.java
// (which nothing starts) takes; it hands on to the library.
package codec;

public class CodecInputBuffer extends androidx.media3.decoder.DecoderInputBuffer {
    public CodecInputBuffer(int bufferReplacementMode) {
        super(bufferReplacementMode);
    }
}
