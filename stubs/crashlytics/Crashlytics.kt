// Stand-in for the parts of Firebase Crashlytics (not served by any registry here) that the copies of its crash-time
// code in app/catalog3/CursorMapper.kt call. Nothing in the app starts crash reporting; these only compile.
package crashlytics

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import java.io.Closeable
import java.io.InputStream
import java.util.concurrent.Executor

/** A background worker: its executor, and the tail of its task chain with the lock over it. */
class CrashlyticsWorker(@JvmField val executor: Executor) {
    @JvmField val tailLock = Any()
    @JvmField var tail: Task<Any?> = Tasks.forResult(null)
}

class CrashlyticsWorkers(@JvmField val common: CrashlyticsWorker)

class SessionReportingCoordinator {
    /**
     * Returns a finished task and sends nothing, unlike Crashlytics, whose coordinator sends the
     * reports.
     */
    fun sendReports(worker: CrashlyticsWorker, settings: Any?): Task<Void?> = Tasks.forResult(null)
}

/** The crash controller: its workers, report coordinator and the signal that unsent reports were handled. */
class CrashlyticsController(@JvmField val crashlyticsWorkers: CrashlyticsWorkers) {
    @JvmField val reportingCoordinator = SessionReportingCoordinator()
    @JvmField val unsentReportsHandled = TaskCompletionSource<Void?>()

    companion object {
        @JvmStatic fun logAnalyticsAppExceptionEvent(controller: CrashlyticsController): Task<Void?> = Tasks.forResult(null)
    }
}

/** One uncaught exception to record: its controller and the failure. */
class UncaughtExceptionTask(
    @JvmField val controller: CrashlyticsController,
    time: Long,
    @JvmField val failure: Throwable,
    thread: Thread,
    settings: Any?
)

/** The step that a worker chains onto its tail. */
class WorkerContinuation(val kind: Int, val work: Any) : Continuation<Any?, Task<Any?>> {
    override fun then(task: Task<Any?>): Task<Any?> = Tasks.forResult(null)
}

object Utils {
    /**
     * Tasks.await throws on the main thread, unlike Crashlytics' version, which also waits there.
     */
    @JvmStatic fun awaitEvenIfOnMainThread(task: Task<*>): Any? = Tasks.await(task)

    @JvmStatic fun checkBackgroundThread() {}
}

object CommonUtils {
    @JvmStatic fun streamToString(stream: InputStream): String = stream.bufferedReader().readText()

    @JvmStatic fun closeOrLog(closeable: Closeable?, message: String) {
        try { closeable?.close() } catch (e: Exception) { android.util.Log.e("FirebaseCrashlytics", message, e) }
    }
}
