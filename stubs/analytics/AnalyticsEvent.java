// Stand-in for the analytics listener event that the copy in app/ui/handlers/DelayedAction.java (kind 2, which nothing
// starts) sends.
package analytics;

public final class AnalyticsEvent {
    public final int kind;

    public AnalyticsEvent(int kind) {
        this.kind = kind;
    }
}
