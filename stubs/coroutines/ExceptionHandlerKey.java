// Stand-in for kotlinx-coroutines' CoroutineExceptionHandler.Key under the name that the library copy in
// app/ui/actions/DefaultRequestHandler.java (which nothing starts) keys itself by; it hands on to the library.
package coroutines;

public final class ExceptionHandlerKey {
    public static final kotlin.coroutines.CoroutineContext.Key<?> INSTANCE = kotlinx.coroutines.CoroutineExceptionHandler.Key;
}
