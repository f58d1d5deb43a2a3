/*
 * A LoginState variant that carries a message string fixed at construction.
 */
package app.torlanor.login;

public final class InfoState extends LoginState {
    public final String message;

    public InfoState(String message) {
        super();
        this.message = message;
    }
}
