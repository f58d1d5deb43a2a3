// Stand-in for kotlin.coroutines.CoroutineContext.Element under the name that the library copy in
// app/ui/actions/DefaultRequestHandler.java (which nothing starts) implements.
package coroutinecontext;

public interface ContextElement extends kotlin.coroutines.CoroutineContext.Element {
}
