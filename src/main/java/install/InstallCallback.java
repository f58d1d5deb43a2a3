package install;

import com.pelnomex.einthusantv.ui.UpdateActivity;
import functions.ProgressListener;

/** Shows the update download's progress on the update screen (kind 2); indeterminate while the size is unknown. */
public final class InstallCallback implements ProgressListener {
    public final int kind;
    public final UpdateActivity activity;

    public InstallCallback(int kind, UpdateActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onProgress(long bytesRead, long totalBytes) {
        // The bar turns indeterminate whenever the size is unknown and determinate again once it
        // is known.
        activity.progressBar.setIndeterminate(totalBytes <= 0);
        if (totalBytes > 0) {
            // The multiplication comes before the division in long arithmetic. For example, 3 MB
            // of 12 MB gives 25, while dividing first would give 0.
            activity.progressBar.setProgress((int) (100 * bytesRead / totalBytes));
        }
    }
}
