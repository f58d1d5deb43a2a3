// Stand-in for the package-private state of androidx.fragment's FragmentManager that the releaseAll copy in
// app/task/AppController.java (which nothing starts) reaches.
package fragment;

import java.util.ArrayList;
import java.util.List;

public final class ManagerState {
    public Object mHost;
    public boolean mStateSaved;
    public boolean mStopped;
    public Object mNonConfig = new Object();
    public Store mFragmentStore = new Store();

    public static final class Store {
        /**
         * Always empty here; androidx returns the added fragments.
         */
        public List<Object> getFragments() {
            return new ArrayList<>();
        }
    }
}
