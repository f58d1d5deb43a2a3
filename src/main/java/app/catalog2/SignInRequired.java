/*
 * An AppError for a missing or expired session, with one shared instance that carries the message
 * for the viewer.
 */
package app.catalog2;

public final class SignInRequired extends AppError {
    public SignInRequired(String message) {
        super(message);
    }

    public static final SignInRequired signInExpired = new SignInRequired("You're not signed in, or your session has expired. Please sign in again.");
}
