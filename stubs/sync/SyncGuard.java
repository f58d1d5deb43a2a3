// Stand-in for datatransport's SynchronizationGuard (transport-runtime internals), which the copy of its Uploader in
// app/task/AjaxRunnable.java (the default kind, which nothing starts) reaches.
package sync;

public interface SyncGuard {
    void runCriticalSection(Runnable section) throws SyncException;
}
