// Stand-in for Firebase Crashlytics' crash-time continuation (not served by any registry here).
package A0

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class i_2(val kind: Int, val work: Any) : Continuation<Any?, Task<Any?>> {
    override fun then(task: Task<Any?>): Task<Any?> = Tasks.forResult(null)
}
