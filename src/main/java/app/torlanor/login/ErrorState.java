/*
 * A LoginState variant that carries a message string fixed at construction.
 */
package app.torlanor.login;

public final class ErrorState extends LoginState {
    public final String message;

    public ErrorState(String message) {
        super();
        this.message = message;
    }
}
