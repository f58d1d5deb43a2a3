// Stand-in for kotlin.jvm.functions.Function2 under the shrunk name that the library copies of kotlinx-coroutines'
// segment factories in app/handlers/ (which nothing starts) implement; it hands on to the standard library's type.
package functions;

public interface BiCallback extends kotlin.jvm.functions.Function2 {
}
