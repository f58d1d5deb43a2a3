/*
 * Launches the search screen's stored speech input request when its button is clicked.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.pelnomex.einthusantv.ui.SearchActivity;
import app.task.Result;

public final class SearchLaunchClickListener implements View.OnClickListener {
    public final SearchActivity activity;
    public final Intent intent;

    public SearchLaunchClickListener(Button button, SearchActivity searchActivity, Intent intent) {
        this.activity = searchActivity;
        this.intent = intent;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SearchActivity searchActivity = this.activity;
        Intent intent = this.intent;
        try {
            searchActivity.speechLauncher.launch(intent);
        } catch (Throwable th) {
            // Any failure to launch, such as no app being able to handle the intent, is caught and
            // discarded, and the click then does nothing.
            Result.createFailure(th);
        }
    }
}
