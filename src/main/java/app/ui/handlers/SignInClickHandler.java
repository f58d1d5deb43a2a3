package app.ui.handlers;

import android.view.View;

import com.pelnomex.einthusantv.ui.SignInActivity;

/**
 * Sign-in buttons: kind 0 cancels with result code 0, which is RESULT_CANCELED, and closes; any
 * other kind submits.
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
        int i = this.kind;
        SignInActivity signInActivity = this.activity;
        switch (i) {
            case 0: {
                signInActivity.setResult(0);
                signInActivity.finish();
                return;
            }
            default: {
                signInActivity.attemptSignIn();
                return;
            }
        }
    }
}
