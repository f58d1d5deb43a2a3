/*
 * Declares a decoder's buffer cycle: dequeue and queue input, dequeue output, set start time,
 * flush, release.
 */
package decoder;

/** A media decoder. */
public interface Decoder {
    Object dequeueInputBuffer();

    Object dequeueOutputBuffer();

    void flush();

    void release();

    void queueInputBuffer(androidx.media3.decoder.DecoderInputBuffer decoderInputBuffer);

    void setOutputStartTimeUs(long outputStartTimeUs);
}
