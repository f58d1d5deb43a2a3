package app.dispatch;

import internal.LockFreeQueue;

/**
 * Adds no members; all queue behaviour comes from LockFreeQueue.
 */
public final class DefaultDispatcher extends LockFreeQueue {
}
