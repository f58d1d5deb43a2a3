// Stand-ins for small library helpers that the merged copies in app/catalog3/CursorMapper.kt name but that no
// registry serves under a public name: the text-view helpers of kinds 18 and 19 (F1.d, M.g) and the change
// emitter of kind 26 (K1.h_2). The flow form of F1.d forwards nothing.
package F1

import android.widget.EditText
import kotlinx.coroutines.flow.FlowCollector

class d(@JvmField val text: EditText?) {
    @JvmField var k: Any? = null

    suspend fun d(collector: FlowCollector<Any?>) {}
}
