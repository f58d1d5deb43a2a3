/*
 * Handles values sent back by a WebView, in one of two modes chosen by kind, which also fixes the
 * payload type. Kind 0 flushes cookies and then runs a ProgressLoader. Any other kind treats the
 * value as a JSON-encoded string that holds a two-element array, page text then marker. It logs
 * the marker state, sorts the page into an error, and reports that error to a StreamCapture.
 */
package app.network;

import app.task.Result;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import app.catalog2.AppError;
import app.catalog2.PlaybackError;
import app.catalog2.SignInRequired;
import app.catalog2.StreamTimeout;
import app.torlanor.login.SignInState;
import app.torlanor.login.StreamCapture;
import app.ui.handlers.ProgressLoader;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

import org.json.JSONArray;

import app.task.Result.Failure;

import kotlin.text.StringsKt;

public final class LoginPageCallback implements ValueCallback {
    public final int kind;
    public final Object payload;

    public LoginPageCallback(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override // android.webkit.ValueCallback
    public void onReceiveValue(Object obj) {
        switch (this.kind) {
            case 0:
                CookieManager.getInstance().flush();
                ((ProgressLoader) this.payload).invoke();
                break;
            default:
                StreamCapture streamCapture = (StreamCapture) this.payload;
                String json = (String) obj;
                Object parsed;
                try {
                    // The value arrives as a quoted JSON string. Wrapping it in brackets and
                    // reading element 0 removes one level of encoding, and the result is parsed
                    // again as an array. For example, "\"[\\\"Queue\\\",null]\"" becomes the array
                    // ["Queue", null].
                    parsed = new JSONArray(new JSONArray("[" + json + "]").getString(0));
                } catch (Throwable th) {
                    parsed = Result.createFailure(th);
                }
                // Any parse error becomes a Failure here, which gives a null array, then page text
                // "" and a null marker.
                JSONArray array = (JSONArray) (parsed instanceof Failure ? null : parsed);
                String pageText = array != null ? array.optString(0) : null;
                if (pageText == null) {
                    pageText = "";
                }
                // The isNull check matters because optString on a JSON null would give the text
                // "null" rather than null.
                String marker = array != null && !array.isNull(1) ? array.optString(1) : null;
                StreamCapture.log("no stream in time, marker=" + (marker == null ? SignInState.MISSING : StringsKt.isBlank(marker) ? SignInState.SIGNED_OUT : SignInState.SIGNED_IN));
                // Locale.ROOT makes the case-insensitive matching below behave the same on every
                // device locale.
                String lowerCase = pageText.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                // The error starts as signInExpired. "login required" keeps it. Otherwise "queue"
                // or "wait time" gives queued. A null or non-blank marker gives streamTimeout.
                // Example: text "loading", marker "" stays signInExpired, while marker "x" becomes
                // streamTimeout.
                AppError error = SignInRequired.signInExpired;
                if (!StringsKt.contains(lowerCase, "login required", false)) {
                    if (!StringsKt.contains(lowerCase, "queue", false) && !StringsKt.contains(lowerCase, "wait time", false)) {
                        if (marker == null || !StringsKt.isBlank(marker)) {
                            error = StreamTimeout.streamTimeout;
                        }
                    } else {
                        error = PlaybackError.queued;
                    }
                }
                streamCapture.report(error);
                return;
        }
    }
}
