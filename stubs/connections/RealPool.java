// Stand-in for okhttp's internal RealConnectionPool, which the library copy in app/task/AppController.java (mode 7) reaches and which can't be used from
// outside its library as the copy names it.
package connections;

public final class RealPool {
    public final scheduling.TaskScheduler scheduler;

    public RealPool(scheduling.TaskScheduler scheduler) {
        this.scheduler = scheduler;
    }
}
