// Stand-in for media3's DecoderInputBuffer.InsufficientCapacityException, which the library copy of that buffer in
// decoder/DecoderInputBuffer.java (which nothing starts) throws.
package decoder;

public final class BufferTooSmallException extends IllegalStateException {
    public BufferTooSmallException(String message) {
        super(message);
    }
}
