// Stand-in for media3's MaskingMediaSource under the shrunk name that the library copy in app/video/MediaTrackHolder.java
// (which nothing starts) reads its timeline from.
package i0;

public class n_2 {
    public R.P_2 o;
}
