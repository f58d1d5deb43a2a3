// Stand-in for kotlinx-coroutines' internal LockFreeTaskQueue, which the library copy of its scheduler's global queue in
// app/dispatch/DefaultDispatcher.java (which nothing starts) extends; it hands on to the library.
package internal;

public class LockFreeQueue extends kotlinx.coroutines.internal.LockFreeTaskQueue<Object> {
    public LockFreeQueue() {
        super(false);
    }
}
