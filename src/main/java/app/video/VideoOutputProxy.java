package app.video;

import android.media.MediaFormat;

/**
 * Fans renderer callbacks out to up to two listeners each; either slot may be null and is then
 * skipped.
 */
public final class VideoOutputProxy implements o0.s_2, p0.a_2, RendererOutput {
    public o0.s_2 videoSink;
    public p0.a_2 cameraListener;
    public o0.s_2 metadataListener;
    public p0.a_2 cameraMotionListener;

    @Override
    public final void a(long timeUs, float[] values) {
        p0.a_2 listener = this.cameraMotionListener;
        if (listener != null) {
            listener.a(timeUs, values);
        }
        p0.a_2 listener2 = this.cameraListener;
        if (listener2 != null) {
            listener2.a(timeUs, values);
        }
    }

    @Override
    public final void b(long timeUs, long endTimeUs, R.n_2 data, MediaFormat format) {
        o0.s_2 sink = this.metadataListener;
        if (sink != null) {
            sink.b(timeUs, endTimeUs, data, format);
        }
        o0.s_2 sink2 = this.videoSink;
        if (sink2 != null) {
            sink2.b(timeUs, endTimeUs, data, format);
        }
    }

    @Override
    public final void setOutput(int type, Object output) {
        if (type != 7) {
            if (type != 8) {
                if (type != 10000) {
                    return;
                }
                p0.k_2 provider = (p0.k_2) output;
                // A null provider clears both provider-derived listeners but keeps the directly
                // set ones.
                if (provider == null) {
                    this.metadataListener = null;
                    this.cameraMotionListener = null;
                } else {
                    this.metadataListener = provider.getVideoFrameMetadataListener();
                    this.cameraMotionListener = provider.getCameraMotionListener();
                }
            } else {
                this.cameraListener = (p0.a_2) output;
            }
        } else {
            this.videoSink = (o0.s_2) output;
        }
    }

    @Override
    public final void d() {
        p0.a_2 listener = this.cameraMotionListener;
        if (listener != null) {
            listener.d();
        }
        p0.a_2 listener2 = this.cameraListener;
        if (listener2 != null) {
            listener2.d();
        }
    }
}
