/*
 * The sign-in phases LoginSession moves through, in order: login page, submitted, verifying.
 */
package app.torlanor.login;

public enum LoginPhase {
    LOGIN_PAGE,
    SUBMITTED,
    VERIFYING
}
