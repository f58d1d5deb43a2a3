// Stand-in for media3's SphericalGLSurfaceView under the shrunk name that the library copy in
// app/video/VideoOutputProxy.java (which nothing starts) takes its listeners from.
package p0;

public class k_2 {
    public o0.s_2 videoFrameMetadataListener;
    public a_2 cameraMotionListener;

    public o0.s_2 getVideoFrameMetadataListener() {
        return videoFrameMetadataListener;
    }

    public a_2 getCameraMotionListener() {
        return cameraMotionListener;
    }
}
