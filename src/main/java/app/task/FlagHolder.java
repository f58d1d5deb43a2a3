/*
 * Holds one running flag, volatile so that a write is seen by other threads.
 */
package app.task;

public final class FlagHolder {
    public volatile boolean running;
}
