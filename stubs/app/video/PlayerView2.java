// Stand-in for the player that media3's internal surface listener (copied in app/video/SurfaceListener.java, which
// nothing starts) reports to: it keeps the surface it is given and its size.
package app.video;

import android.view.Surface;

public class PlayerView2 {
    public Object videoSurface;
    public boolean usesSurfaceView;
    public int surfaceWidth;
    public int surfaceHeight;

    public void setVideoSurface(Surface surface) {
        videoSurface = surface;
    }

    public void onSurfaceSizeChanged(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }
}
