package app.catalog2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.catalog3.CursorMapper;
import app.source.PageSource;

/**
 * The catalogue: the page source, the local database, and a clock that reads
 * {@link System#currentTimeMillis()}.
 */
public final class MovieRepository {
    public final PageSource source;
    public final CursorMapper database;
    public final Function0 clock;

    /**
     * Volatile so that a value written on one thread is seen by readers on other threads. Null
     * means not yet known.
     */
    public volatile Boolean cachedFlag;

    public MovieRepository(PageSource source, CursorMapper database) {
        // The clock is always this system-time reference. The constructor has no way to pass in a
        // different one.
        CurrentTimeClock instance = CurrentTimeClock.instance;
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
        this.database = database;
        this.clock = instance;
    }
}
