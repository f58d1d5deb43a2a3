// Stand-in for kotlinx-coroutines' CancellableContinuation (internal to the library), which the copy of its mutex waiter in
// app/handlers/CoroutineWrapper.java (which nothing starts) reaches under its shrunk name.
package coroutines;

public interface CancellableContinuation {
    void cancel(internal.Segment cause, int mode);

    kotlin.coroutines.CoroutineContext getContext();

    void resumeWith(Object result);

    Symbol tryResume(Object value, functions.TriCallback prepareOnCancel);

    void completeResume(Object token);
}
