// Stand-in for datatransport's EventStore (transport-runtime internals), which the copy of its Uploader in
// app/task/AjaxRunnable.java (the default kind, which nothing starts) reaches.
package store;

public interface EventStore {
}
