/*
 * Abstract checked exception for decoder failures, built from a message, a cause, or both.
 */
package decoder;

public abstract class DecoderException extends Exception {
    public DecoderException(String message) {
        super(message);
    }

    public DecoderException(String message, Throwable cause) {
        super(message, cause);
    }

    public DecoderException(Throwable cause) {
        super(cause);
    }
}
