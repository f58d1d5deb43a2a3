/*
 * Handles the search screen's button clicks by kind: kind 0 searches the query field's current
 * text, and any other kind switches between the all-languages scope and the narrower one.
 * Switching relabels the scope button and, when a query has already been run, drops any running
 * load and repeats that query in the new scope.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnomex.einthusantv.ui.SearchActivity;
import app.task.TaskHandle;

public final class SearchClickHandler implements View.OnClickListener {
    public final int kind;
    public final SearchActivity activity;

    public SearchClickHandler(SearchActivity searchActivity, int kind) {
        this.kind = kind;
        this.activity = searchActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        final SearchActivity searchActivity = this.activity;
        switch (kind) {
            case 0:
                EditText editText = searchActivity.query;
                if (editText == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("query");
                    throw null;
                }
                searchActivity.search(editText.getText().toString());
                return;
            default:
                // Toggles the search scope and reruns the last query with it.
                boolean wasAllLanguages = searchActivity.allLanguages;
                searchActivity.allLanguages = !wasAllLanguages;
                TextView textView = searchActivity.scopeButton;
                if (textView == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("scopeButton");
                    throw null;
                }
                // The label is one of two string resources, chosen by the new scope value.
                textView.setText(searchActivity.getString(!wasAllLanguages ? 2131820698 : 2131820699));
                if (searchActivity.lastQuery.length() > 0) {
                    TaskHandle loader = searchActivity.loader;
                    if (loader != null) {
                        // The old load is flagged as cancelled and detached before the new search
                        // starts, so the activity no longer holds it.
                        loader.cancelled = true;
                    }
                    searchActivity.loader = null;
                    searchActivity.search(searchActivity.lastQuery);
                    return;
                }
                return;
        }
    }
}
