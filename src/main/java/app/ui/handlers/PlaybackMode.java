/*
 * Three modes; their ordinals follow declaration order: CAPTURE 0, PLAY 1, ERROR 2.
 */
package app.ui.handlers;

public enum PlaybackMode {
    CAPTURE,
    PLAY,
    ERROR;

    PlaybackMode() {
    }

}
