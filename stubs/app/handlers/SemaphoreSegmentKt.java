// Stand-in for kotlinx-coroutines' internal SemaphoreKt, which the library copies of its segment factories in
// app/handlers/ (which nothing starts) name as the owner of createSegment.
package app.handlers;

public final class SemaphoreSegmentKt {
}
