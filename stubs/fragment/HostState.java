// Stand-in for the package-private fragment manager field of androidx.fragment's FragmentHostCallback, which the
// releaseAll copy in app/task/AppController.java (which nothing starts) reaches.
package fragment;

public final class HostState {
    public ManagerState mFragmentManager = new ManagerState();
}
