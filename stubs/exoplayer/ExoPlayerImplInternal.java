// Stand-in for media3's package-private ExoPlayerImplInternal (the playback thread's player) with its analytics
// collector, as the copy in app/ui/handlers/DelayedAction.java (kind 2, which nothing starts) reaches it.
package exoplayer;

public final class ExoPlayerImplInternal {
    public analytics.DefaultAnalyticsCollector analyticsCollector = new analytics.DefaultAnalyticsCollector();
}
