// Stand-in for the parts of Firebase Crashlytics (not served by any registry here) that the copies of its settings and
// crash-time code in app/catalog3/CursorMapper.kt call. Nothing in the app starts crash reporting; these only compile.
@file:JvmName("CrashlyticsStubs")
package I1

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.Closeable
import java.io.InputStream
import java.util.concurrent.Executor

/** The background worker: its lock j, the tail k of its task chain and its executor i. */
class Worker(@JvmField val i: Executor) {
    @JvmField val j = Any()
    @JvmField var k: Task<Any?> = Tasks.forResult(null)
}

class Core(@JvmField val a: Worker)

class ReportSender {
    fun v(worker: Worker, settings: Any?): Task<Void?> = Tasks.forResult(null)
}

class UnsentReports {
    fun b(value: Any?) {}
}

/** The crash controller: its core e, report sender m and unsent-report signal r. */
class q_2(@JvmField val e: Core) {
    @JvmField val m = ReportSender()
    @JvmField val r = UnsentReports()

    companion object {
        @JvmStatic fun a(controller: q_2): Task<Void?> = Tasks.forResult(null)
    }
}

/** One crash to record: the controller e and the failure b. */
class o_2(@JvmField val e: q_2, time: Long, @JvmField val b: Throwable, thread: Thread, settings: Any?)

object E_2 {
    @JvmStatic fun a(task: Task<*>): Any? = Tasks.await(task)
}

object g {
    @JvmStatic fun j(stream: InputStream): String = stream.bufferedReader().readText()
    @JvmStatic fun b(closeable: Closeable?, message: String) {
        try { closeable?.close() } catch (e: Exception) { android.util.Log.e("FirebaseCrashlytics", message, e) }
    }
}
