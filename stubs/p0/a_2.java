// Stand-in for media3's CameraMotionListener under the shrunk name that the library copy in
// app/video/VideoOutputProxy.java (which nothing starts) implements.
package p0;

public interface a_2 {
    void a(long timeUs, float[] rotation);

    void d();
}
