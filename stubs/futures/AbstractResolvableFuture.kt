// Stand-in for the package-private parts of androidx.concurrent's AbstractResolvableFuture that the setException copy
// in app/catalog3/CursorMapper.kt reaches: the future's value, its failure value and its atomic helper.
package futures

class AbstractResolvableFuture {
    @Volatile @JvmField var value: Any? = null

    companion object {
        @JvmField val ATOMIC_HELPER = AtomicHelper()

        /**
         * Does nothing here; androidx's wakes waiters and runs listeners.
         */
        @JvmStatic fun complete(future: AbstractResolvableFuture) {}
    }
}

class Failure(@JvmField val exception: Throwable)

class AtomicHelper {
    fun casValue(future: AbstractResolvableFuture, expected: Any?, update: Any?): Boolean = synchronized(future) {
        if (future.value === expected) {
            future.value = update
            true
        } else {
            false
        }
    }
}
