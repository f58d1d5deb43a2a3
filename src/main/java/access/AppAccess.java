package access;

import android.app.Activity;
import com.pelnomex.einthusantv.TorlanorApp;

/** Reaches the app's singletons from a screen. */
public abstract class AppAccess {
    /**
     * Throws ClassCastException when the activity's Application is of another class.
     */
    public static TorlanorApp appOf(Activity activity) {
        return (TorlanorApp) activity.getApplication();
    }
}
