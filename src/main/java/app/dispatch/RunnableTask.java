/*
 * Task that runs a wrapped Runnable and keeps its submission time and blocking flag in BaseTask.
 * The taskContext argument is stored as submissionTime.
 */
package app.dispatch;

import kotlinx.coroutines.DebugStringsKt;

public final class RunnableTask extends BaseTask {
    public final Runnable runnable;

    public RunnableTask(Runnable block, long taskContext, boolean blockingMode) {
        super(taskContext, blockingMode);
        this.runnable = block;
    }

    @Override
    public final void run() {
        this.runnable.run();
    }

    @Override
    public final String toString() {
        Runnable runnable = this.runnable;
        // Prints the simple class name, hex address, submission time, and Blocking or
        // Non-blocking.
        return "Task[" + runnable.getClass().getSimpleName() + '@' + DebugStringsKt.getHexAddress(runnable) + ", " + this.submissionTime + ", " + (this.blocking ? "Blocking" : "Non-blocking") + ']';
    }
}
