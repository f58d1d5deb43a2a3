// Stand-in for a library clock holder, which the library copy in app/task/AppController.java (mode 16) reaches and which can't be used from
// outside its library as the copy names it.
package clock;

public final class ClockSource {
    public final int kind;

    public ClockSource(int kind) {
        this.kind = kind;
    }
}
