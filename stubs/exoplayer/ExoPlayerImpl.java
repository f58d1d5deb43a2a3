// Stand-in for media3's package-private ExoPlayerImpl as the audio-focus copy in app/ui/handlers/DelayedAction.java
// (kind 1) and the surface listener copied in app/video/SurfaceListener.java (neither of which anything starts) reach
// it: its play-when-ready state and update, and the surface it is given with its size.
package exoplayer;

import android.view.Surface;

public class ExoPlayerImpl {
    public Object videoSurface;
    public boolean usesSurfaceView;
    public int surfaceWidth;
    public int surfaceHeight;
    public boolean playWhenReady;

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /**
     * Only stores the flag; media3's also informs the playback thread and listeners.
     */
    public void updatePlayWhenReady(int playerCommand, int reason, boolean playWhenReady) {
        this.playWhenReady = playWhenReady && playerCommand != -1;
    }

    public void setVideoSurface(Surface surface) {
        videoSurface = surface;
    }

    public void onSurfaceSizeChanged(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }
}
