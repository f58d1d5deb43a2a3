// Stand-in for media3's ExoPlayerImpl's component listener as the copy in app/ui/handlers/DelayedAction.java (kinds 1 and 2, which nothing starts)
// reaches it under its shrunk name.
package Y;

public final class w_2 {
    public z_2 i;
}
