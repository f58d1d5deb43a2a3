// Stand-in for datatransport's event-store cleanup step (transport-runtime internals), which the copy of its Uploader in
// app/task/AjaxRunnable.java (the default kind, which nothing starts) reaches.
package tasks;

public final class StoreTask implements Runnable {
    public StoreTask(int kind, store.EventStore store) {
    }

    @Override
    public void run() {
    }
}
