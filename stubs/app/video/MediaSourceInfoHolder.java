// Stand-in for media3's package-private MediaSourceInfoHolder, which the library copy of its holder snapshot in
// app/video/MediaTrackHolder.java (which nothing starts) implements.
package app.video;

public interface MediaSourceInfoHolder {
    Object getUid();

    androidx.media3.common.Timeline getTimeline();
}
