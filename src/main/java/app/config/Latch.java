package app.config;

/**
 * Single-shot flag; {@link #open} sets it once and wakes all waiting threads.
 */
public final class Latch {
    public boolean opened;

    public Latch(boolean opened) {
        this.opened = opened;
    }

    public synchronized void open() {
        // Repeat calls return early, so waiters are notified at most once.
        if (opened) {
            return;
        }
        opened = true;
        ((Object) this).notifyAll();
    }

    public Latch() {
    }
}
