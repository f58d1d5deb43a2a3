// Stand-in for media3's SimpleDecoder (its decode step is private to the library), which the library copy of its
// decode thread in decoder/DecoderThread.java (which nothing starts) drives.
package decoding;

public abstract class BufferedDecoder {
    /** Decodes one buffer; false once the decoder is released. */
    public abstract boolean decodeOnce() throws InterruptedException;
}
