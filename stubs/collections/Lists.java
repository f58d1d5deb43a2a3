// Stand-in for the Kotlin standard library's take under the shrunk name that CatalogTask calls it by; the one
// stand-in for it is JoinKt.
package collections;

public final class Lists extends JoinKt {
}
