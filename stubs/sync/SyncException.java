// Stand-in for datatransport's SynchronizationException (transport-runtime internals), which the copy of its Uploader in
// app/task/AjaxRunnable.java (the default kind, which nothing starts) reaches.
package sync;

public class SyncException extends RuntimeException {
}
