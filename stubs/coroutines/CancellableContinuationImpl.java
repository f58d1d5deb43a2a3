// Stand-in for kotlinx-coroutines' CancellableContinuationImpl (internal to the library), which the copy of its mutex waiter in
// app/handlers/CoroutineWrapper.java (which nothing starts) reaches under its shrunk name.
package coroutines;

public class CancellableContinuationImpl {
    public kotlin.coroutines.CoroutineContext context = kotlin.coroutines.EmptyCoroutineContext.INSTANCE;

    public void cancel(internal.Segment cause, int mode) {
    }

    public void resumeWith(Object result) {
    }

    /**
     * Always null here, which kotlinx treats as a failed resume.
     */
    public Symbol tryResume(Object value, Object onCancel) {
        return null;
    }

    public void completeResume(Object token) {
    }
}
