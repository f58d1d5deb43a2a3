// Stand-in for media3's CryptoInfo under the shrunk name that the library copy of its DecoderInputBuffer in
// decoder/DecoderInputBuffer.java (which nothing starts) holds.
package common;

public final class FrameData {
}
