/*
 * Holds one chunk of encoded input for a decoder: a data buffer, optional supplemental data, a
 * timestamp, a decode-only flag, crypto info and a format holder. Writers call ensureCapacity
 * before putting bytes, and it grows data according to the replacement mode. flipBuffers readies
 * both buffers for reading, and update rewinds them for reuse.
 */
package decoder;

import app.tree.TreeNode;

import androidx.media3.decoder.CryptoInfo;
import androidx.media3.common.MediaLibraryInfo;

import java.nio.ByteBuffer;

/** A buffer for use with {@link Decoder} instances. */
public class DecoderInputBuffer extends TreeNode {

    public CryptoInfo cryptoInfo;
    /**
     * Chooses how createBuffer makes a replacement: 1 allocates a heap buffer, 2 a direct buffer,
     * and any other value refuses to grow.
     */
    public final int bufferReplacementMode;
    public ByteBuffer data;
    public boolean decodeOnly;
    public final FormatHolder formatHolder = new FormatHolder();
    public long timeUs;

    public ByteBuffer supplementalData;

    static {
        // Registers this module name with the media3 library info when the class is first loaded.
        MediaLibraryInfo.registerModule("media3.decoder");
    }

    public DecoderInputBuffer(int bufferReplacementMode) {
        this.bufferReplacementMode = bufferReplacementMode;
    }

    public final void flipBuffers() {
        ByteBuffer byteBuffer = this.data;
        if (byteBuffer != null) {
            // Flip sets the limit to what was written and the position to 0, so the buffer reads
            // from the start.
            byteBuffer.flip();
        }
        ByteBuffer supplemental = this.supplementalData;
        if (supplemental != null) {
            supplemental.flip();
        }
    }

    public void update() {
        // Resets the inherited type field and rewinds both buffers; clear only resets position and
        // limit, so old bytes stay until overwritten.
        this.type = 0;
        ByteBuffer byteBuffer = this.data;
        if (byteBuffer != null) {
            byteBuffer.clear();
        }
        ByteBuffer supplemental = this.supplementalData;
        if (supplemental != null) {
            supplemental.clear();
        }
        this.decodeOnly = false;
    }

    public final ByteBuffer createBuffer(int i) {
        int replacementMode = this.bufferReplacementMode;
        if (replacementMode == 1) {
            return ByteBuffer.allocate(i);
        }
        if (replacementMode == 2) {
            return ByteBuffer.allocateDirect(i);
        }
        ByteBuffer byteBuffer = this.data;
        int iCapacity = byteBuffer == null ? 0 : byteBuffer.capacity();
        // Any other mode throws, reporting the current capacity (0 when data is null) against the
        // requested size.
        throw new BufferTooSmallException("Buffer too small (" + iCapacity + " < " + i + ")");
    }

    public final void ensureCapacity(int i) {
        ByteBuffer byteBuffer = this.data;
        if (byteBuffer == null) {
            this.data = createBuffer(i);
            return;
        }
        int iCapacity = byteBuffer.capacity();
        int iPosition = byteBuffer.position();
        // Room is counted from the current position: with capacity 100, position 80 and i 40, the
        // 120 needed exceeds 100, so a 120-byte buffer is created.
        int requiredCapacity = i + iPosition;
        if (iCapacity >= requiredCapacity) {
            return;
        }
        ByteBuffer byteBufferCreateBuffer = createBuffer(requiredCapacity);
        // The replacement keeps the old buffer's byte order.
        byteBufferCreateBuffer.order(byteBuffer.order());
        if (iPosition > 0) {
            ByteBuffer oldData = byteBuffer;
            // Flipping limits the copy to the bytes written so far, so the new buffer resumes at
            // the same position with room for i more.
            oldData.flip();
            byteBufferCreateBuffer.put(oldData);
        }
        this.data = byteBufferCreateBuffer;
    }
}
