// Stand-in for the statics that the shrunk code calls by this one merged name: Firebase Crashlytics' thread check
// (not served by any registry here), and the Kotlin standard library's listOf and coerceAtMost, which hand on to it.
package a

object a_2 {
    @JvmStatic fun t() {}

    @JvmStatic fun <T> s(element: T): List<T> = listOf(element)

    @JvmStatic fun h(value: Int, maximum: Int): Int = value.coerceAtMost(maximum)
}
