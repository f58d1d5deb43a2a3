// Stand-in for media3's renderer event dispatcher and its private handler, which the library copy in app/task/AppController.java (the renderer hooks) reaches and which can't be used from
// outside its library as the copy names it.
package audio;

public final class RendererEvents {
    public android.os.Handler handler;
}
