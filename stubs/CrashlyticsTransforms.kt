// Stand-in for Firebase Crashlytics' default settings transform and time source (not served by any registry here).
package a2

import org.json.JSONObject

class d : Q1.f_2 {
    override fun x(current: Any, json: JSONObject): Q1.d = Q1.d(json)
}
