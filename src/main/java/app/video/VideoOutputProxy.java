/*
 * Fans out frame metadata and camera motion callbacks to two listener slots each: one slot is set
 * directly by player messages, and the other is filled from a SphericalGLSurfaceView.
 * handleMessage is the only method here that changes the slots, and each callback goes to
 * whichever of its two listeners are non-null.
 */
package app.video;

import android.media.MediaFormat;
import androidx.media3.common.Format;
import androidx.media3.exoplayer.PlayerMessage;
import androidx.media3.exoplayer.video.VideoFrameMetadataListener;
import androidx.media3.exoplayer.video.spherical.CameraMotionListener;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;

public final class VideoOutputProxy implements VideoFrameMetadataListener, CameraMotionListener, PlayerMessage.Target {
    /**
     * Set by message type 7; cameraListener is set by type 8.
     */
    public VideoFrameMetadataListener videoSink;
    public CameraMotionListener cameraListener;
    /**
     * These two are taken together from the spherical view by message type 10000.
     */
    public VideoFrameMetadataListener metadataListener;
    public CameraMotionListener cameraMotionListener;

    @Override
    public final void onCameraMotion(long timeUs, float[] values) {
        // The spherical view's listener is notified before the one set by message type 8.
        CameraMotionListener motionListener = this.cameraMotionListener;
        if (motionListener != null) {
            motionListener.onCameraMotion(timeUs, values);
        }
        CameraMotionListener cameraListener = this.cameraListener;
        if (cameraListener != null) {
            cameraListener.onCameraMotion(timeUs, values);
        }
    }

    @Override
    public final void onVideoFrameAboutToBeRendered(long timeUs, long endTimeUs, Format data, MediaFormat format) {
        // The spherical view's listener runs before the one set by message type 7.
        VideoFrameMetadataListener metadataListener = this.metadataListener;
        if (metadataListener != null) {
            metadataListener.onVideoFrameAboutToBeRendered(timeUs, endTimeUs, data, format);
        }
        VideoFrameMetadataListener videoSink = this.videoSink;
        if (videoSink != null) {
            videoSink.onVideoFrameAboutToBeRendered(timeUs, endTimeUs, data, format);
        }
    }

    @Override
    public final void handleMessage(int type, Object output) {
        // Other message types are ignored; a null output clears the matching slot, and for 10000 a
        // null view clears both spherical listeners.
        if (type != 7) {
            if (type != 8) {
                if (type != 10000) {
                    return;
                }
                SphericalGLSurfaceView provider = (SphericalGLSurfaceView) output;
                if (provider == null) {
                    this.metadataListener = null;
                    this.cameraMotionListener = null;
                } else {
                    this.metadataListener = provider.getVideoFrameMetadataListener();
                    this.cameraMotionListener = provider.getCameraMotionListener();
                }
            } else {
                this.cameraListener = (CameraMotionListener) output;
            }
        } else {
            this.videoSink = (VideoFrameMetadataListener) output;
        }
    }

    @Override
    public final void onCameraMotionReset() {
        // Reset follows the same order as onCameraMotion.
        CameraMotionListener motionListener = this.cameraMotionListener;
        if (motionListener != null) {
            motionListener.onCameraMotionReset();
        }
        CameraMotionListener cameraListener = this.cameraListener;
        if (cameraListener != null) {
            cameraListener.onCameraMotionReset();
        }
    }
}
