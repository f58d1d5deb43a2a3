package app.dispatch;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;

import internal.ParallelismChecks;

/**
 * Dispatcher for blocking work; tasks go to the shared queue marked as blocking.
 * Requests for a parallelism of at least {@link DispatcherDefaults#PARALLELISM}
 * return this dispatcher itself.
 */
public final class IoDispatcher extends CoroutineDispatcher {
    public static final IoDispatcher INSTANCE = new IoDispatcher();

    @Override
    public final void dispatch(CoroutineContext context, Runnable runnable) {
        // The task is always enqueued with blocking=true on the shared queue.
        TaskQueue scheduler = SchedulerHolder.INSTANCE.queue;
        scheduler.enqueue(runnable, true);
    }

    @Override
    public final CoroutineDispatcher limitedParallelism(int parallelism) {
        // Validation runs before the comparison, so an invalid value throws rather than returning
        // this.
        ParallelismChecks.check(parallelism);
        // Limits at or above the default cap return this dispatcher, with no wrapper.
        if (parallelism >= DispatcherDefaults.PARALLELISM) {
            return this;
        }
        return super.limitedParallelism(parallelism);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }
}
