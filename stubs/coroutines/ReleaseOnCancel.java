// Stand-in for kotlinx-coroutines' the release-on-cancel handler (internal to the library), which the copy of its mutex waiter in
// app/handlers/CoroutineWrapper.java (which nothing starts) reaches under its shrunk name.
package coroutines;

public final class ReleaseOnCancel {
    public ReleaseOnCancel(app.handlers.Completer owner, Object waiter) {
    }
}
