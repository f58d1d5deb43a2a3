/*
 * An AppError for a stream that did not start in time, with one shared instance whose message
 * states the 30-second limit.
 */
package app.catalog2;

public final class StreamTimeout extends AppError {
    public StreamTimeout(String message) {
        super(message);
    }

    public static final StreamTimeout streamTimeout = new StreamTimeout("The stream didn't start within 30 seconds. You may need to sign in again, or the site may be busy.");
}
