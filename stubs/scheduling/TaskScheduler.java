// Stand-in for okhttp's internal TaskRunner, which the library copy in app/task/AppController.java (mode 7) reaches and which can't be used from
// outside its library as the copy names it.
package scheduling;

public final class TaskScheduler {
    public static final TaskScheduler INSTANCE = new TaskScheduler();
}
