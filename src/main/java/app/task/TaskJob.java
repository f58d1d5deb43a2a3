package app.task;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Runs a task on an executor thread and posts its value, or what it threw, to the main thread. */
public final class TaskJob implements Runnable {
    public final TaskHandle handle;
    public final Function0 task;
    public final Function1 callback;
    public final int mode;

    public TaskJob(TaskHandle handle, Function0 task, Function1 callback, int mode) {
        this.handle = handle;
        this.task = task;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public void run() {
        Object result;
        try {
            result = task.invoke();
        } catch (Throwable t) {
            result = Result.createFailure(t);
        }
        // Checked once here; a cancel after this point is not seen by this method.
        if (!handle.cancelled) {
            TaskRunner.mainHandler.post(new DeliverTask(handle, callback, result, mode));
        }
    }
}
