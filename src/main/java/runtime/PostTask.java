package runtime;

import android.util.Log;
import app.torlanor.login.LoginSession;
import app.torlanor.login.PageValueCallback;
import app.torlanor.login.StreamCapture;

/**
 * Work posted to the main thread from a WebView's threads: kind 10 hears the sign-in page's submit state (which marks
 * the sign-in as submitted once the form went out), kind 11 hands a captured playlist URL on to the check of the
 * watch page's sign-in marker.
 */
public final class PostTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final String value;

    public PostTask(Object owner, int kind, String value) {
        this.owner = owner;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void run() {
        if (kind == 10) {
            LoginSession session = (LoginSession) owner;
            LoginSession.log("submit " + value);
            // Any other state is only logged. Here the flag is only ever set, never cleared.
            if (value.startsWith("submitted")) {
                session.signInSubmitted = true;
            }
            return;
        }
        // Every kind other than 10 is treated as a stream capture.
        StreamCapture capture = (StreamCapture) owner;
        // Without a WebView the check receives null, just as when the page has no popup.
        if (capture.webView != null) {
            // The script yields the popup's data-user, or null when the popup is absent. The
            // captured URL travels with the callback.
            capture.webView.evaluateJavascript("(function(){var p=document.querySelector('#login-popup');return p?p.getAttribute('data-user'):null;})()",
                    new PageValueCallback(1, capture, value));
        } else {
            new PageValueCallback(1, capture, value).onReceiveValue(null);
        }
    }
}
