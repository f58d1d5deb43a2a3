package app.torlanor.login;

/** Why a sign-in attempt did not succeed: an HTTP error, a refusal, a redirect or another site event. */
public abstract class LoginError {
}
