// Stand-in for kotlinx-coroutines' internal CoroutineScheduler, which the library copy of its scheduler dispatcher in
// app/dispatch/ScheduledDispatcher.java (which nothing starts) enqueues on; it hands on to the library's default
// dispatcher.
package app.dispatch;

public class TaskQueue {
    public void enqueue(Runnable block, boolean blocking) {
        // The blocking flag is ignored, while the library's scheduler counts blocking tasks
        // separately.
        kotlinx.coroutines.Dispatchers.getDefault().dispatch(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, block);
    }
}
