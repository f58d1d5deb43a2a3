/*
 * An AppError for connection and site failures, with shared ready-made instances for the usual
 * cases.
 */
package app.catalog2;

/** Connection and site failures, each with a message for the viewer. */
public final class PlaybackError extends AppError {
    public PlaybackError(String message) {
        super(message);
    }

    public PlaybackError(String message, int marker) {
        super(message);
    }

    /**
     * AppError defines no equals, so these shared instances compare by identity. Callers can pass
     * them instead of building new errors.
     */
    public static final PlaybackError unreachable = new PlaybackError("Can't reach Torlanor. Check the TV's internet connection and try again.", 0);
    public static final PlaybackError queued = new PlaybackError("Torlanor has put playback in a queue right now. Try again in a few minutes.", 0);
    public static final PlaybackError pagesChanged = new PlaybackError("Torlanor's pages have changed and this app can't read them any more.", 0);
    public static final PlaybackError linkExpired = new PlaybackError("The stream link has expired. Press Play again.", 0);
}
