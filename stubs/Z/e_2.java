// Stand-in for media3's DefaultAnalyticsCollector as the copy in app/ui/handlers/DelayedAction.java (kinds 1 and 2, which nothing starts)
// reaches it under its shrunk name.
package Z;

public final class e_2 {
    public Object K() {
        return null;
    }

    public void L(Object eventTime, int eventFlag, b_2 event) {
    }
}
