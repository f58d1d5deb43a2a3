/*
 * Object whose three @JavascriptInterface methods a WebView page can call; each call becomes a
 * task posted to the session's handler, so session work runs on that handler's thread and not on
 * the thread WebView uses for JavaScript callbacks.
 */
package app.torlanor.login;

import android.webkit.JavascriptInterface;

import runtime.PostTask;
import app.task.AjaxRunnable;

public final class JsBridge {
    public final LoginSession session;

    public JsBridge(LoginSession loginSession) {
        this.session = loginSession;
    }

    @JavascriptInterface
    public final void onAjax(String event, int status, String body) {
        // A null event or body from the page throws here before anything is posted.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "event");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(body, "body");
        LoginSession loginSession = this.session;
        loginSession.handler.post(new AjaxRunnable(loginSession, event, status, body, 1));
    }

    @JavascriptInterface
    public final void onLoginSent() {
        LoginSession loginSession = this.session;
        loginSession.handler.post(new DelayedTask(loginSession, 2));
    }

    @JavascriptInterface
    public final void onSubmit(String state) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(state, "state");
        LoginSession loginSession = this.session;
        loginSession.handler.post(new PostTask(loginSession, 10, state));
    }
}
