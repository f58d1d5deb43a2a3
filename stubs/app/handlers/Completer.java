// Stand-in for the kotlinx-coroutines semaphore waiter that the copy of its cancellation handler in ResultHandler
// (kind 0, which nothing starts) releases.
package app.handlers;

public final class Completer {
    public static final java.util.concurrent.atomic.AtomicReferenceFieldUpdater<Completer, Object> UPDATER =
            java.util.concurrent.atomic.AtomicReferenceFieldUpdater.newUpdater(Completer.class, Object.class, "owner");
    public volatile Object owner;

    public void release(Object owner) {
    }
}
