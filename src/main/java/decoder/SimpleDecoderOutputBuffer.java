/*
 * Abstract subtype of DecoderOutputBuffer that adds no members of its own.
 */
package decoder;

public abstract class SimpleDecoderOutputBuffer extends DecoderOutputBuffer {
}
