/*
 * Checked exception pairing a numeric error code with an optional underlying cause.
 */
package updater;

public final class UpdateException extends Exception {
    public final int errorCode;

    public UpdateException(int errorCode, Exception cause) {
        super(cause);
        this.errorCode = errorCode;
    }
}
