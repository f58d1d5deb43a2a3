// Stand-in for datatransport's TransportContext (transport-runtime internals), which the copy of its Uploader in
// app/task/AjaxRunnable.java (the default kind, which nothing starts) reaches.
package transport;

public final class EventContext {
}
