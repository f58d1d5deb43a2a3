// Stand-in for the text-view helper of CursorMapper kind 19 (an appcompat internal).
package M

import android.widget.TextView

class g(@JvmField val view: TextView)
