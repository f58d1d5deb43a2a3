/*
 * A Runnable for a StreamCapture whose kind picks the job: kind 0 reads the capture page and
 * repeats every 3 seconds, and any other kind reports StreamTimeout.streamTimeout.
 */
package app.torlanor.login;

import app.network.LoginPageCallback;
import android.webkit.WebView;

import app.catalog2.StreamTimeout;

public final class PageCheckTask implements Runnable {
    public final int kind;
    public final StreamCapture owner;

    public PageCheckTask(StreamCapture streamCapture, int kind) {
        this.kind = kind;
        this.owner = streamCapture;
    }

    @Override
    public final void run() {
        StreamCapture streamCapture = this.owner;
        switch (this.kind) {
            case 0:
                WebView webView = streamCapture.webView;
                if (webView != null) {
                    // The script returns a JSON array holding the first 4000 characters of the
                    // body text and the data-user attribute of #login-popup, which is null when
                    // there is no popup; LoginPageCallback receives it.
                    webView.evaluateJavascript("(function(){return JSON.stringify([(document.body&&document.body.innerText||'').slice(0,4000),(function(){var p=document.querySelector('#login-popup');return p?p.getAttribute('data-user'):null;})()]);})()", new LoginPageCallback(1, streamCapture));
                    // Reposts the owner's pageCheckTask, so the check keeps repeating while the
                    // capture has a WebView.
                    streamCapture.handler.postDelayed(streamCapture.pageCheckTask, 3000L);
                    return;
                }
                return;
            default:
                streamCapture.report(StreamTimeout.streamTimeout);
                return;
        }
    }
}
