// Stand-in for AbstractResolvableFuture's Failure and atomic helper (package-private in androidx.concurrent).
package o

class c_2(@JvmField val exception: Throwable)

class AtomicHelper {
    fun d(future: D1.i_2, expected: Any?, update: Any?): Boolean = synchronized(future) {
        if (future.value === expected) {
            future.value = update
            true
        } else {
            false
        }
    }
}

object h_2 {
    @JvmField val n = AtomicHelper()

    @JvmStatic fun c(future: D1.i_2) {}
}
