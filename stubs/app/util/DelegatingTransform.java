// Stand-in for datastore's update lambda that wraps a transform, which the library copy of its PreferenceDataStore in
// app/util/DelegatingFlow.java (which nothing starts) passes on.
package app.util;

public final class DelegatingTransform implements functions.ProgressListener {
    public final functions.ProgressListener transform;
    public final Object continuation;

    public DelegatingTransform(functions.ProgressListener transform, Object continuation) {
        this.transform = transform;
        this.continuation = continuation;
    }

    @Override
    public void onProgress(long bytesRead, long totalBytes) {
        transform.onProgress(bytesRead, totalBytes);
    }
}
