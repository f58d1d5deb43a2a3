package app.task

import android.util.Log

/** TaskRunner for Kotlin callers: the callback gets the task's value itself; a failure is logged and dropped. */
object TypedTasks {
    @Suppress("UNCHECKED_CAST")
    fun <T> submit(task: () -> T, onDone: (T) -> Unit): TaskHandle =
        TaskRunner.submit({ task() }) { result ->
            val value = (result as Result).value
            // A failure never reaches onDone; only the exception's class name is logged.
            if (value is Result.Failure) {
                Log.w("EtvDiag", "task failed " + value.exception.javaClass.simpleName)
            } else {
                onDone(value as T)
            }
            Unit
        }
}
