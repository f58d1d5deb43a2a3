package app.task;

import java.util.concurrent.ThreadFactory;

/** Names the thread of each TaskRunner executor (1 = network, 2 = disk) and keeps it from holding the process. */
public final class WorkerThreadFactory implements ThreadFactory {
    public final int kind;

    public WorkerThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // Every kind other than 1 gets the disk name.
        Thread thread = new Thread(runnable, kind == 1 ? "torlanor-io" : "torlanor-disk");
        // Daemon threads don't keep the JVM alive when it exits.
        thread.setDaemon(true);
        return thread;
    }
}
