// Stand-in for kotlinx-coroutines' three-argument cancel callback (internal to the library), which the copy of its mutex waiter in
// app/handlers/CoroutineWrapper.java (which nothing starts) reaches under its shrunk name.
package functions;

public interface TriCallback {
}
