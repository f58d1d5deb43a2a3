// Stand-in for media3's posted renderer event, which the library copy in app/task/AppController.java (the audio-sink error hook) reaches and which can't be used from
// outside its library as the copy names it.
package audio;

/**
 * run() does nothing here; media3's posted event calls the listener.
 */
public final class EventTask implements Runnable {
    public final RendererEvents events;
    public final Object payload;
    public final int kind;

    public EventTask(RendererEvents events, Object payload, int kind) {
        this.events = events;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
