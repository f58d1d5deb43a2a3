package app.task;

/** Returned by TaskRunner.submit: setting cancelled stops the result from reaching its callback. */
public final class TaskHandle {
    /**
     * volatile: it is set on one thread and read by the worker thread.
     */
    public volatile boolean cancelled;
}
