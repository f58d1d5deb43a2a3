// Stand-in for Firebase Crashlytics' settings types (not served by any registry here) named by the copies in
// app/catalog3/CursorMapper.kt: the settings (Q1.d), their provider (Q1.e_2) and JSON transforms (Q1.f_2).
package Q1

import org.json.JSONObject

class d(@JvmField val json: JSONObject)

interface e_2

interface f_2 {
    fun x(current: Any, json: JSONObject): d
}
