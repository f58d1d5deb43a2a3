// Stand-in for media3's DefaultAnalyticsCollector as the copy in app/ui/handlers/DelayedAction.java (kind 2, which
// nothing starts) reaches it.
package analytics;

public final class DefaultAnalyticsCollector {
    /**
     * Gives null, where media3 builds an event time.
     */
    public Object generateCurrentPlayerMediaPeriodEventTime() {
        return null;
    }

    /**
     * Notifies no listener, unlike media3.
     */
    public void sendEvent(Object eventTime, int eventFlag, AnalyticsEvent event) {
    }
}
