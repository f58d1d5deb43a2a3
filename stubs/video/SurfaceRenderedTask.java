// Stand-in for media3's posted first-frame event, which the library copy in app/task/AppController.java (the video-renderer hooks) reaches and which can't be used from
// outside its library as the copy names it.
package video;

public final class SurfaceRenderedTask implements Runnable {
    public SurfaceRenderedTask(audio.RendererEvents events, android.view.Surface surface, long renderTimeMs) {
    }

    @Override
    public void run() {
    }
}
