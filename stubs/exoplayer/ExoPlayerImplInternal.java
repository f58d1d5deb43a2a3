// Stand-in for media3's package-private ExoPlayerImplInternal (the playback thread's player) with its analytics
// collector and renderers, as the copy in app/ui/handlers/DelayedAction.java (kind 2, which nothing starts) reaches it.
package exoplayer;

public final class ExoPlayerImplInternal {
    public analytics.DefaultAnalyticsCollector analyticsCollector = new analytics.DefaultAnalyticsCollector();
    public Renderer[] renderers = new Renderer[0];

    public static final class Renderer {
        public int trackType;
    }
}
