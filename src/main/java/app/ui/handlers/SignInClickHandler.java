/*
 * Dispatches the sign-in screen's two button actions by kind and holds nothing besides the kind
 * and the activity.
 */
package app.ui.handlers;

import android.view.View;

import com.pelnomex.einthusantv.ui.SignInActivity;
import android.app.Activity;

/**
 * Sign-in buttons: kind 0 cancels with RESULT_CANCELED and closes; any other kind submits.
 */
public final class SignInClickHandler implements View.OnClickListener {
    public final int kind;
    public final SignInActivity activity;

    public SignInClickHandler(SignInActivity signInActivity, int kind) {
        this.kind = kind;
        this.activity = signInActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        SignInActivity signInActivity = this.activity;
        switch (kind) {
            case 0: {
                // The canceled result is set before finish, so the caller receives it when this
                // screen closes.
                signInActivity.setResult(Activity.RESULT_CANCELED);
                signInActivity.finish();
                return;
            }
            default: {
                // Submitting goes through the same attemptSignIn call as the keyboard done action.
                signInActivity.attemptSignIn();
                return;
            }
        }
    }
}
