// Stand-in for media3's an ExoPlayer playback thread step with its analytics collector and renderers as the copy in app/ui/handlers/DelayedAction.java (kinds 1 and 2, which nothing starts)
// reaches it under its shrunk name.
package Y;

public final class F {
    public Z.e_2 F_2 = new Z.e_2();
    public Track[] i = new Track[0];

    public static final class Track {
        public int j;
    }
}
