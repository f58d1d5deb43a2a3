// Stand-in for datatransport's SQLiteEventStore (transport-runtime internals), which the copy of its Uploader in
// app/task/AjaxRunnable.java (the default kind, which nothing starts) reaches.
package store;

public class LocalEventStore implements EventStore, sync.SyncGuard {
    @Override
    public void runCriticalSection(Runnable section) {
        section.run();
    }
}
