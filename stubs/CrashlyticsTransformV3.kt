// Stand-in for Firebase Crashlytics' version 3 settings transform (not served by any registry here).
package E1

import org.json.JSONObject

class c_2 : Q1.f_2 {
    override fun x(current: Any, json: JSONObject): Q1.d = Q1.d(json)
}
