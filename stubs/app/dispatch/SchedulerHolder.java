// Stand-in for kotlinx-coroutines' internal DefaultScheduler object, whose scheduler the library copy of its IO
// dispatcher in app/dispatch/IoDispatcher.java (which nothing starts) enqueues on.
package app.dispatch;

public final class SchedulerHolder {
    public static final SchedulerHolder INSTANCE = new SchedulerHolder();
    public final TaskQueue queue = new TaskQueue();
}
