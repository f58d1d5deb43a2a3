package threading;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Daemon threads named after what they run, numbered. */
public final class NamedThreadFactory implements ThreadFactory {
    public final String name;
    private final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // Numbering starts at 1 for each factory, giving names like covers-1, covers-2 and so on.
        Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
        // These are daemon threads, so they never keep the process alive on their own.
        thread.setDaemon(true);
        return thread;
    }
}
