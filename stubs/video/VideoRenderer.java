// Stand-in for media3's MediaCodecVideoRenderer and its private state, which the library copy in app/task/AppController.java (the video-renderer hooks) reaches and which can't be used from
// outside its library as the copy names it.
package video;

public class VideoRenderer {
    public android.view.Surface displaySurface;
    public audio.RendererEvents eventDispatcher;
    public boolean renderedFirstFrame;
    public int droppedFrames;

    public void updateDroppedCounts(int skipped, int dropped) {
        droppedFrames += dropped;
    }
}
