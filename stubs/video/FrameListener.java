// Stand-in for media3's VideoSink.Listener under the names the copy implements, which the library copy in app/task/AppController.java (the video-renderer hooks) reaches and which can't be used from
// outside its library as the copy names it.
package video;

public interface FrameListener {
    void onSurfaceReady();

    void onSurfaceLost();
}
