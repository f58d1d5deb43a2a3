// Stand-in for the Kotlin standard library's AbstractCoroutineContextElement under the name that the library copy of
// kotlinx-coroutines' exception handler in app/ui/actions/DefaultRequestHandler.java (which nothing starts) extends;
// it hands on to the standard library.
package coroutinecontext;

public abstract class ContextElementBase extends kotlin.coroutines.AbstractCoroutineContextElement {
    public ContextElementBase(kotlin.coroutines.CoroutineContext.Key<?> key) {
        super(key);
    }
}
