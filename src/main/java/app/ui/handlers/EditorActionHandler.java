/*
 * Handles keyboard editor actions for two screens chosen by kind: kind 0 treats the owner as the
 * search screen, and any other kind treats it as the sign-in screen. Returning true consumes the
 * action, while false leaves it to the system's default handling. The owner is cast to the
 * matching activity type, so each handler must be built with the kind that fits its activity.
 */
package app.ui.handlers;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnomex.einthusantv.ui.SearchActivity;
import com.pelnomex.einthusantv.ui.SignInActivity;
import android.view.inputmethod.EditorInfo;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final int kind;
    public final androidx.appcompat.app.AppCompatActivity owner;

    public EditorActionHandler(androidx.appcompat.app.AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.owner = activity;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean handled;
        switch (this.kind) {
            case 0:
                SearchActivity searchActivity = (SearchActivity) this.owner;
                handled = false;
                // Search and done actions both submit the query.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    EditText editText = searchActivity.query;
                    if (editText == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("query");
                        throw null;
                    }
                    // The field's text is read at the moment of the action, so whatever it holds
                    // is searched, including an empty string.
                    searchActivity.search(editText.getText().toString());
                    handled = true;
                }
                return handled;
            default:
                SignInActivity signInActivity = (SignInActivity) this.owner;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    View view = signInActivity.signInButton;
                    if (view == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("signInButton");
                        throw null;
                    }
                    // Focus moves to the sign-in button before the attempt, away from the text
                    // field that raised the action.
                    view.requestFocus();
                    signInActivity.attemptSignIn();
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
        }
    }
}
