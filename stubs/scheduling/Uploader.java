// Stand-in for datatransport's Uploader (transport-runtime internals), which the copy of its Uploader in
// app/task/AjaxRunnable.java (the default kind, which nothing starts) reaches.
package scheduling;

public final class Uploader {
    public android.content.Context context;
    public sync.SyncGuard guard;
    public store.EventStore eventStore;
    public Scheduler scheduler = new Scheduler();

    public void upload(transport.EventContext context, int attempt) {
    }

    public static final class Scheduler {
        /**
         * This schedules nothing, where datatransport's WorkScheduler queues a later upload.
         */
        public void schedule(transport.EventContext context, int attempt, boolean force) {
        }
    }
}
