// Stand-in for kotlinx-coroutines' internal SemaphoreKt, whose segment size the library copies of its segment factories
// in app/handlers/ (which nothing starts) read.
package app.handlers;

public final class SemaphoreSegmentKt {
    public static final int SEGMENT_SIZE = 16;
}
