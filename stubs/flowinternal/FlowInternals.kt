// Stand-in for kotlinx-coroutines' internal NULL sentinel, SafeCollector and StateFlowImpl, which can't be reached
// from outside the library, for the flow copies in app/catalog3/CursorMapper.kt.
package flowinternal

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector

object NullSurrogate {
    @JvmField val NULL = Any()
}

/** Passes values on to the wrapped collector; releaseIntercepted() releases it. */
class SafeCollector(val collector: FlowCollector<Any?>, val context: CoroutineContext) : FlowCollector<Any?> {
    /**
     * Passes values straight on, without the context check kotlinx's SafeCollector makes.
     */
    override suspend fun emit(value: Any?) = collector.emit(value)

    fun releaseIntercepted() {}
}

/** A state holder updated by compare-and-set through its field updater. */
class StateFlowImpl(initial: Any?) {
    @Volatile @JvmField var state: Any? = initial ?: NullSurrogate.NULL

    fun compareAndSet(expected: Any?, update: Any?): Boolean = stateUpdater.compareAndSet(this, expected, update)

    companion object {
        @JvmField val stateUpdater: AtomicReferenceFieldUpdater<StateFlowImpl, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(StateFlowImpl::class.java, Any::class.java, "state")
    }
}
