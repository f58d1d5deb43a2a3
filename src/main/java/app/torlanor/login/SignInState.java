/*
 * Three results SignInUtils.parseMarker derives from a page's marker value.
 */
package app.torlanor.login;

public enum SignInState {
    SIGNED_IN,
    SIGNED_OUT,
    MISSING
}
