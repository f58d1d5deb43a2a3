package callbacks;

import functions.ProgressListener;

/** Progress that nobody watches (kind 7): a download started in the background from the home screen. */
public final class ProgressCallback implements ProgressListener {
    public final int kind;

    public ProgressCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onProgress(long bytesRead, long totalBytes) {
    }
}
