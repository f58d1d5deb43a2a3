// Stand-in for media3's AudioFocusManager as the copy in app/ui/handlers/DelayedAction.java (kinds 1 and 2, which nothing starts)
// reaches it under its shrunk name.
package Y;

public final class c_2 {
    public w_2 c;
    public int state;

    public void b(int state) {
        this.state = state;
    }

    public void a() {
    }
}
