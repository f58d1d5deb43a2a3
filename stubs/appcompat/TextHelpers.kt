// Stand-ins for the small text-view helpers (appcompat internals) that the merged copies in
// app/catalog3/CursorMapper.kt name: the text view's helper of kind 19, and the edit text's helper of kind 18, whose
// flow form (kind 7) forwards nothing and which holds the crash controller that the startup step in then() reads.
package appcompat

import android.widget.EditText
import android.widget.TextView
import kotlinx.coroutines.flow.FlowCollector

class TextViewHelper(@JvmField val view: TextView)

class EditTextHelper(@JvmField val text: EditText?) {
    @JvmField var controller: Any? = null

    suspend fun collect(collector: FlowCollector<Any?>) {}
}
