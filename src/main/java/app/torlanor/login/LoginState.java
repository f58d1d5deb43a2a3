package app.torlanor.login;

/** The state that sign-in reports to its listener: idle, a message, or an error. */
public abstract class LoginState {
}
