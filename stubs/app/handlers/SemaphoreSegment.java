// Stand-in for kotlinx-coroutines' internal SemaphoreSegment (a final class), which the library copies of its segment
// factories in app/handlers/ (which nothing starts) create.
package app.handlers;

public final class SemaphoreSegment {
    public final long id;
    public final SemaphoreSegment prev;
    public final int pointers;

    public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers) {
        this.id = id;
        this.prev = prev;
        this.pointers = pointers;
    }
}
