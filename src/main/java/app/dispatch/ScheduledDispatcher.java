package app.dispatch;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;

/**
 * Dispatcher that hands each task to its {@link TaskQueue} as non-blocking work.
 */
public abstract class ScheduledDispatcher extends ExecutorCoroutineDispatcher {
    public TaskQueue queue;

    /**
     * Every task is enqueued with blocking=false. The queue field must be set before the first
     * dispatch, or this throws.
     */
    @Override
    public final void dispatch(CoroutineContext context, Runnable block) {
        TaskQueue queue = this.queue;
        queue.enqueue(block, false);
    }
}
