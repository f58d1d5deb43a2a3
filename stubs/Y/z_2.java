// Stand-in for media3's ExoPlayerImpl as the copy in app/ui/handlers/DelayedAction.java (kinds 1 and 2, which nothing starts)
// reaches it under its shrunk name.
package Y;

public class z_2 {
    public boolean playWhenReady;

    public boolean y() {
        return playWhenReady;
    }

    public void Q(int command, int reason, boolean playWhenReady) {
        this.playWhenReady = playWhenReady && command != -1;
    }
}
