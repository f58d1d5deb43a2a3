// Stand-in for the Kotlin standard library's FunctionReferenceImpl under the name that the library copies of
// kotlinx-coroutines' segment factories in app/handlers/ (which nothing starts) extend; it hands on to the standard library.
package runtime;

public abstract class FunctionReference extends kotlin.jvm.internal.FunctionReferenceImpl {
    public FunctionReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
