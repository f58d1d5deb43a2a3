/*
 * Handles the sign-in form: it prefills the email from saved credentials, checks that the trimmed
 * email and the password are both non-empty, then starts a LoginSession in the preferred language,
 * falling back to TAMIL. While signInRequest is non-null, further attempts are ignored, and
 * onDestroy resets that session. setLoading switches the form between its editable and busy
 * states.
 */
package com.pelnomex.einthusantv.ui;

import access.AppAccess;

import app.handlers.ResultHandler;

import storage.StoredCredentials;

import androidx.appcompat.app.AppCompatActivity;

import app.catalog.Language;

import kotlin.collections.CollectionsKt;

import app.ui.handlers.ActivityTask;

import app.network.LoginRepository;

import app.torlanor.login.LoginSession;

import kotlin.text.StringsKt;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnomex.einthusantv.TorlanorApp;

import java.util.Iterator;
import android.view.inputmethod.EditorInfo;
import android.view.View;

/**
 * Sign-in screen; skip returns RESULT_CANCELED and closes.
 */
public final class SignInActivity extends AppCompatActivity {
    public TorlanorApp app;
    public EditText email;
    public EditText password;
    public CheckBox rememberMe;
    public Button signInButton;
    public Button skipButton;
    public ProgressBar progress;
    public TextView status;
    public LoginSession signInRequest;

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        this.app = AppAccess.appOf(this);
        this.setContentView(2131558435);
        this.email = this.findViewById(2131361885);
        this.password = this.findViewById(2131362006);
        this.rememberMe = this.findViewById(2131362020);
        this.signInButton = this.findViewById(2131362050);
        this.skipButton = this.findViewById(2131362051);
        this.progress = this.findViewById(2131362010);
        this.status = this.findViewById(2131362070);
        // The skip label depends on the "first_run" extra, which defaults to false.
        this.skipButton.setText(this.getIntent().getBooleanExtra("first_run", false) ? 2131820717 : 2131820581);
        this.skipButton.setOnClickListener(v -> {
            this.setResult(RESULT_CANCELED);
            this.finish();
        });
        this.signInButton.setOnClickListener(v -> this.attemptSignIn());
        this.password.setOnEditorActionListener((v, action, event) -> {
            // IME next and done both submit.
            if (action != EditorInfo.IME_ACTION_NEXT && action != EditorInfo.IME_ACTION_DONE) {
                return false;
            } else {
                this.attemptSignIn();
                return true;
            }
        });
        // An optional "message" extra is shown in the status line on entry.
        String message = this.getIntent().getStringExtra("message");
        if (message != null) {
            this.status.setText(message);
        }

        StoredCredentials storedCredentials = this.app.getCredentials().getSaved();
        String lastEmail = storedCredentials != null ? storedCredentials.email : null;
        // When a saved email exists, focus goes straight to the password field.
        if (lastEmail != null) {
            this.email.setText(lastEmail);
            this.password.requestFocus();
        } else {
            this.email.requestFocus();
        }
    }

    @Override
    public final void onDestroy() {
        // A pending session is reset when the screen is destroyed.
        if (this.signInRequest != null) {
            this.signInRequest.reset();
        }

        super.onDestroy();
    }

    public final void attemptSignIn() {
        // Guards against double submission: the button and the IME action both call this method,
        // and a second call does nothing while a request is held.
        if (this.signInRequest == null) {
            String user = StringsKt.trim(this.email.getText().toString()).toString();
            String pass = this.password.getText().toString();
            if (user.length() != 0 && pass.length() != 0) {
                // The password is read into pass before the field is cleared, so the request still
                // gets it while the screen no longer shows it.
                this.password.getText().clear();
                this.setLoading(true);
                // The backend's login slot must hold a LoginRepository.
                LoginRepository repository = (LoginRepository)this.app.getBackend().login;
                LoginSession request = new LoginSession(this, new ActivityTask(this, user, pass, 2), new ResultHandler(5, this));
                Language language = this.app.getPrefs().getLanguage();
                request.start(
                        language != null
                                ? language
                                : Language.TAMIL,
                        user,
                        pass
                );
                // Assigned only after start, so a failed validation leaves signInRequest null and
                // the user can try again.
                this.signInRequest = request;
            } else {
                // Shown when the trimmed email or the password is empty; nothing else changes.
                this.status.setText(2131820707);
            }
        }
    }

    public final void setLoading(boolean isLoading) {
        this.progress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        if (isLoading) {
            // Status text is set only on entering the loading state; leaving it keeps whatever
            // text the result handler set.
            this.status.setText(2131820714);
        }

        boolean enabled = !isLoading;
        // The skip button is left out, so the user can still leave while a request runs.
        Iterator<TextView> iterator = CollectionsKt.listOf(new TextView[]{this.email, this.password, this.rememberMe, this.signInButton}).iterator();

        while (iterator.hasNext()) {
            TextView view = iterator.next();
            view.setEnabled(enabled);
        }

        if (isLoading) {
            // Focus moves to skip because the views that were just disabled can no longer hold it.
            this.skipButton.requestFocus();
        }
    }
}
