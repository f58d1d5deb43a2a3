package app.torlanor.login;

/** How one sign-in attempt ended: success or failure. */
public abstract class SignInResult {
}
