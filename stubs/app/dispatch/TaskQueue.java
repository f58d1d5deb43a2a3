// Stand-in for kotlinx-coroutines' internal CoroutineScheduler, which the library copy of its scheduler dispatcher in
// app/dispatch/ScheduledDispatcher.java (which nothing starts) enqueues on; it hands on to the library's default
// dispatcher.
package app.dispatch;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public class TaskQueue {
    public static final AtomicLongFieldUpdater<TaskQueue> updater = AtomicLongFieldUpdater.newUpdater(TaskQueue.class, "controlState");
    public volatile long controlState;

    public void enqueue(Runnable block, boolean blocking) {
        kotlinx.coroutines.Dispatchers.getDefault().dispatch(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, block);
    }
}
