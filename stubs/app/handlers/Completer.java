// Stand-in for the kotlinx-coroutines semaphore waiter that the copy of its cancellation handler in ResultHandler
// (kind 0, which nothing starts) releases.
package app.handlers;

public final class Completer {
    public void release(Object owner) {
    }
}
