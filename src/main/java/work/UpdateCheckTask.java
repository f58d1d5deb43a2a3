package work;

import app.task.Result;
import app.task.TaskHandle;
import kotlin.jvm.functions.Function1;
import updater.UpdateManager;

/** Runs an update check on the updater's executor and posts its Result to the callback unless cancelled. */
public final class UpdateCheckTask implements Runnable {
    public final TaskHandle handle;
    public final UpdateManager updater;
    public final Function1 check;
    public final Function1 callback;
    public final int kind;

    public UpdateCheckTask(TaskHandle handle, UpdateManager updater, Function1 check, Function1 callback, int kind) {
        this.handle = handle;
        this.updater = updater;
        this.check = check;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        Object value;
        try {
            // Any Throwable, errors included, becomes a failure value, so the posted callback
            // still gets a Result.
            value = check.invoke(new app.task.FlagHolder());
        } catch (Throwable thrown) {
            value = Result.createFailure(thrown);
        }
        Result result = new Result(value);
        // The callback runs on the updater's handler, and cancellation is checked there, at
        // delivery, not before the check runs.
        updater.handler.post(() -> {
            if (!handle.cancelled) {
                callback.invoke(result);
            }
        });
    }
}
