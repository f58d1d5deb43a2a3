// Stand-in for media3's AudioFocusManager's focus listener as the copy in app/ui/handlers/DelayedAction.java (kinds 1 and 2, which nothing starts)
// reaches it under its shrunk name.
package Y;

public final class b_2 {
    public c_2 b;
}
