package results;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import com.pelnomex.einthusantv.ui.SearchActivity;
import java.util.ArrayList;

/** The speech recogniser's answer on the search screen (kind 7): the best match fills the query and searches. */
public final class ResultCallback implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final SearchActivity activity;

    public ResultCallback(int kind, SearchActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        // A cancelled recognition, or a reply without data, leaves the query and results
        // untouched.
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        // The recogniser lists matches best first. A null or empty list does nothing.
        if (matches != null && !matches.isEmpty()) {
            // The text is set before searching, so the field shows exactly what is searched.
            activity.query.setText(matches.get(0));
            activity.search(matches.get(0));
        }
    }
}
