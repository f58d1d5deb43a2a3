// Stand-in for media3's Timeline under the shrunk name that the library copies in app/video/ (which nothing starts) use.
package R;

public abstract class P_2 extends androidx.media3.common.Timeline {
}
