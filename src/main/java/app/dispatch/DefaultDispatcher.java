package app.dispatch;

import kotlinx.coroutines.internal.LockFreeTaskQueue;

/**
 * A queue for many consumers; all queue behaviour comes from LockFreeTaskQueue.
 */
public final class DefaultDispatcher extends LockFreeTaskQueue<Object> {
    public DefaultDispatcher() {
        super(false);
    }
}
