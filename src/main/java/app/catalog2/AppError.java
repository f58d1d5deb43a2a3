package app.catalog2;

/** A failure whose message is meant to be shown to the viewer. */
public abstract class AppError {
    /**
     * Shown to the viewer exactly as it is.
     */
    public final String message;

    public AppError(String message) {
        this.message = message;
    }
}
