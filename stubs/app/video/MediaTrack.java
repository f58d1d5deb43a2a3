// Stand-in for media3's internal MediaSourceInfoHolder, which the library copy of its holder snapshot in
// app/video/MediaTrackHolder.java (which nothing starts) implements.
package app.video;

public interface MediaTrack {
    Object getPayload();

    R.P_2 getTrackFormat();
}
