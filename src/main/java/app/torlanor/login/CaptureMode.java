/*
 * Declares the two capture modes, CAPTURE and NEEDS_SIGN_IN, in this order.
 */
package app.torlanor.login;

public enum CaptureMode {
    CAPTURE,
    NEEDS_SIGN_IN
}
