// Stand-in for kotlinx-coroutines' resume token (internal to the library), which the copy of its mutex waiter in
// app/handlers/CoroutineWrapper.java (which nothing starts) reaches under its shrunk name.
package common;

public final class Token {
}
