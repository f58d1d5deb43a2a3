package functions;

/** Hears how far a download has got: bytes so far of the total (0 or less when the size is unknown). */
public interface ProgressListener {
    /**
     * A totalBytes of 0 or less means the size is unknown, so it cannot give a share.
     */
    void onProgress(long bytesRead, long totalBytes);
}
