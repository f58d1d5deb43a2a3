// Stand-in for kotlinx-coroutines' internal NULL sentinel (i_2.a) and SafeCollector (j_2), which can't be reached
// from outside the library.
package M2

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector

object i_2 {
    @JvmField val a = Any()
}

/** Passes values on to the wrapped collector; o() releases it. */
class j_2(val collector: FlowCollector<Any?>, val context: CoroutineContext) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = collector.emit(value)

    fun o() {}
}
