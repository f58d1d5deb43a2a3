/*
 * Runnable that delivers one progress snapshot to a listener, unless the task it belongs to has
 * been cancelled by the time it runs.
 */
package updater;

import functions.ProgressListener;

import app.task.TaskHandle;

public final class ProgressReporter implements Runnable {
    public final TaskHandle cancelToken;
    public final ProgressListener listener;
    public final long bytesRead;
    public final long totalBytes;

    public ProgressReporter(TaskHandle token, ProgressListener progress, long bytesRead, long totalBytes) {
        this.cancelToken = token;
        this.listener = progress;
        this.bytesRead = bytesRead;
        this.totalBytes = totalBytes;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TaskHandle token = this.cancelToken;
        ProgressListener progress = this.listener;
        long bytesRead = this.bytesRead;
        long totalBytes = this.totalBytes;
        // Cancellation is checked at run time, not at creation, so reports already posted are
        // dropped once the handle is cancelled.
        if (token.cancelled) {
            return;
        }
        progress.onProgress(bytesRead, totalBytes);
    }
}
