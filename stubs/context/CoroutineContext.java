// Stand-in for kotlinx-coroutines' coroutine context (internal to the library), which the copy of its mutex waiter in
// app/handlers/CoroutineWrapper.java (which nothing starts) reaches under its shrunk name.
package context;

public final class CoroutineContext {
}
