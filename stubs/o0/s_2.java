// Stand-in for media3's VideoFrameMetadataListener under the shrunk name that the library copy in
// app/video/VideoOutputProxy.java (which nothing starts) implements.
package o0;

public interface s_2 {
    void b(long presentationTimeUs, long releaseTimeNs, R.n_2 format, android.media.MediaFormat mediaFormat);
}
