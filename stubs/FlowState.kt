// Stand-in for kotlinx-coroutines' internal StateFlowImpl (L2.v_2), which is internal and can't be reached from
// outside the library, for the flow copies in app/catalog3/CursorMapper.kt; its NULL sentinel (M2.i_2) and
// SafeCollector (M2.j_2) are in FlowInternals.kt.
package L2

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/** A state holder updated by compare-and-set through the field updater m. */
class v_2(initial: Any?) {
    @Volatile @JvmField var state: Any? = initial ?: M2.i_2.a

    fun a(expected: Any?, update: Any?): Boolean = m.compareAndSet(this, expected, update)

    companion object {
        @JvmField val m: AtomicReferenceFieldUpdater<v_2, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(v_2::class.java, Any::class.java, "state")
    }
}
