package decoder;

import app.tree.TreeNode;

import androidx.media3.decoder.CryptoInfo;
import androidx.media3.common.MediaLibraryInfo;

import java.nio.ByteBuffer;

/** A buffer for use with {@link Decoder} instances. */
public class DecoderInputBuffer extends TreeNode {

    public CryptoInfo cryptoInfo;
    public final int bufferReplacementMode;
    public ByteBuffer data;
    public boolean decodeOnly;
    public final FormatHolder formatHolder = new FormatHolder();
    public long timeUs;

    public ByteBuffer supplementalData;

    static {
        MediaLibraryInfo.registerModule("media3.decoder");
    }

    public DecoderInputBuffer(int i) {
        this.bufferReplacementMode = i;
    }

    /**
     * Switches both buffers from writing to reading; a null buffer is skipped.
     */
    public final void flipBuffers() {
        ByteBuffer byteBuffer = this.data;
        if (byteBuffer != null) {
            byteBuffer.flip();
        }
        ByteBuffer byteBuffer2 = this.supplementalData;
        if (byteBuffer2 != null) {
            byteBuffer2.flip();
        }
    }

    /**
     * Clears the type flags and both buffers for reuse; allocated capacity is kept, so buffers are
     * not reallocated.
     */
    public void update() {
        this.type = 0;
        ByteBuffer byteBuffer = this.data;
        if (byteBuffer != null) {
            byteBuffer.clear();
        }
        ByteBuffer byteBuffer2 = this.supplementalData;
        if (byteBuffer2 != null) {
            byteBuffer2.clear();
        }
        this.decodeOnly = false;
    }

    /**
     * Mode 1 gives a heap buffer and mode 2 a direct one; any other mode refuses to grow and
     * throws, reporting the current capacity.
     */
    public final ByteBuffer createBuffer(int i) {
        int i2 = this.bufferReplacementMode;
        if (i2 == 1) {
            return ByteBuffer.allocate(i);
        }
        if (i2 == 2) {
            return ByteBuffer.allocateDirect(i);
        }
        ByteBuffer byteBuffer = this.data;
        int iCapacity = byteBuffer == null ? 0 : byteBuffer.capacity();
        throw new BufferTooSmallException("Buffer too small (" + iCapacity + " < " + i + ")");
    }

    /**
     * Makes room for i more bytes beyond the current position, so bytes already written survive
     * the growth.
     */
    public final void ensureCapacity(int i) {
        ByteBuffer byteBuffer = this.data;
        if (byteBuffer == null) {
            this.data = createBuffer(i);
            return;
        }
        int iCapacity = byteBuffer.capacity();
        int iPosition = byteBuffer.position();
        // Example: capacity 100, position 80, i 40 gives a required size of 120, so a new buffer
        // is made.
        int i2 = i + iPosition;
        if (iCapacity >= i2) {
            return;
        }
        ByteBuffer byteBufferCreateBuffer = createBuffer(i2);
        // Byte order is copied over so multi-byte reads of the new buffer match the old one.
        byteBufferCreateBuffer.order(byteBuffer.order());
        // After the flip, put copies the bytes from 0 up to the old position, leaving the new
        // buffer's position there.
        if (iPosition > 0) {
            ByteBuffer byteBuffer2 = byteBuffer;
            byteBuffer2.flip();
            byteBufferCreateBuffer.put(byteBuffer2);
        }
        this.data = byteBufferCreateBuffer;
    }
}
