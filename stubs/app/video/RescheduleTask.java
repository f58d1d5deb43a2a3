// Stand-in for datatransport's reschedule step (transport-runtime internals), which the copy of its Uploader in
// app/task/AjaxRunnable.java (the default kind, which nothing starts) reaches.
package app.video;

public final class RescheduleTask implements Runnable {
    public RescheduleTask(scheduling.Uploader uploader, transport.EventContext context, int attempt) {
    }

    /**
     * Does nothing, where transport-runtime's Uploader schedules another upload attempt.
     */
    @Override
    public void run() {
    }
}
