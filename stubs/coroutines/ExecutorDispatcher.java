// Stand-in for kotlinx-coroutines' ExecutorCoroutineDispatcher under the name that the library copy of its scheduler
// dispatcher in app/dispatch/ScheduledDispatcher.java (which nothing starts) extends; it hands on to the library.
package coroutines;

public abstract class ExecutorDispatcher extends kotlinx.coroutines.ExecutorCoroutineDispatcher {
}
