/*
 * Keeps the player's video surface and size in step with the view: a Surface is handed over when
 * one appears and cleared when it goes away, and every size change is passed on, with 0 by 0 on
 * destruction.
 */
package app.video;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import exoplayer.ExoPlayerImpl;

/**
 * Bridges both SurfaceView and TextureView callbacks to one ExoPlayerImpl, so either view type can
 * back the player.
 */
public final class SurfaceListener implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener {
    public final ExoPlayerImpl host;

    public SurfaceListener(ExoPlayerImpl host) {
        this.host = host;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The SurfaceTexture is wrapped in a new Surface, which is also stored in the player's
        // videoSurface field.
        Surface surface = new Surface(surfaceTexture);
        ExoPlayerImpl host = this.host;
        host.setVideoSurface(surface);
        host.videoSurface = surface;
        host.onSurfaceSizeChanged(width, height);
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        ExoPlayerImpl host = this.host;
        host.setVideoSurface(null);
        host.onSurfaceSizeChanged(0, 0);
        // Returning true lets the TextureView release the SurfaceTexture itself after this call.
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        this.host.onSurfaceSizeChanged(width, height);
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.host.onSurfaceSizeChanged(width, height);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        ExoPlayerImpl host = this.host;
        // SurfaceHolder events set or clear the surface only when usesSurfaceView is true.
        if (host.usesSurfaceView) {
            host.setVideoSurface(holder.getSurface());
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        ExoPlayerImpl host = this.host;
        if (host.usesSurfaceView) {
            host.setVideoSurface(null);
        }
        // The size is still reset to 0 by 0 when usesSurfaceView is false.
        host.onSurfaceSizeChanged(0, 0);
    }
}
