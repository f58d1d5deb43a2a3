/*
 * Abstract Runnable carrying a mutable submission time and blocking flag; subclasses supply run.
 */
package app.dispatch;

public abstract class BaseTask implements Runnable {
    public long submissionTime;
    public boolean blocking;

    public BaseTask(long submissionTime, boolean blocking) {
        this.submissionTime = submissionTime;
        this.blocking = blocking;
    }
}
