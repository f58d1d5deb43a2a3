// Stand-in for media3's FormatHolder, which the library copy of its DecoderInputBuffer in decoder/DecoderInputBuffer.java
// (which nothing starts) keeps.
package decoder;

public final class FormatHolder {
}
