/*
 * An immutable failure that LoginSession.fail hands to its failure listener: a message plus a
 * network flag.
 */
package app.torlanor.login;

public final class LoginFailure {
    public final String message;
    public final boolean network;

    public LoginFailure(String message, boolean network) {
        this.message = message;
        this.network = network;
    }
}
