// Stand-in for the Kotlin standard library's listOf under the shrunk name that UpdateClickListener calls it by; the
// one stand-in for it is ListBuilderKt.
package collections;

public final class ListFactory extends ListBuilderKt {
}
