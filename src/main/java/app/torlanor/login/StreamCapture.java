package app.torlanor.login;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;
import app.catalog2.AppError;
import kotlin.jvm.functions.Function1;
import webviews.WebViewFactory;

/**
 * Finds a movie's stream: loads its watch page in a hidden WebView and catches the first HLS playlist request to a
 * stream host (TorlanorWebViewClient in capture mode). The playlist URL goes to onCaptured; a sign-in page, a queue, an
 * error page or 30 s without a stream go to onError as an AppError. Only the first outcome is reported.
 */
public final class StreamCapture {
    /** Hears the captured playlist URL. */
    public interface Listener {
        void onCaptured(String url);
    }

    public final Activity activity;
    public final boolean appSignedIn;
    public final Function1 onError;
    public final Listener listener;
    /**
     * The main looper runs the page checks on the thread that owns the WebView.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final PageCheckTask pageCheckTask = new PageCheckTask(this, 0);
    public final PageCheckTask timeoutTask = new PageCheckTask(this, 1);
    public WebView webView;
    public boolean popupChecked;
    public boolean streamFound;
    public boolean captured;
    public boolean finished;

    public StreamCapture(Activity activity, boolean appSignedIn, Function1 onCaptured, Function1 onError) {
        this.activity = activity;
        this.appSignedIn = appSignedIn;
        this.onError = onError;
        // Adapts the onCaptured function to the Listener interface.
        this.listener = url -> onCaptured.invoke(url);
    }

    public static void log(String message) {
        Log.i("EtvDiag", "capture: " + message);
    }

    /** True for the site's sign-in page, where the watch page sends a visitor who must sign in. */
    public static boolean isCaptureUrl(StreamCapture capture, Uri url) {
        String host = url.getHost();
        String path = url.getPath();
        // The host is matched by suffix, so subdomains count too.
        return host != null && host.endsWith("torlanor.tv") && path != null && path.startsWith("/login");
    }

    /**
     * Loads the watch page. With no stream after 30 s, the page's text and sign-in marker tell why (asked again every
     * 3 s while the page doesn't answer); should it never answer, the capture times out 15 s later.
     */
    public void start(String watchUrl) {
        webView = WebViewFactory.create(activity);
        webView.setWebViewClient(new TorlanorWebViewClient(1, this));
        log("start " + SignInUtils.simplifyUrl(watchUrl));
        webView.loadUrl(watchUrl);
        // The first page check comes after 30 s.
        handler.postDelayed(pageCheckTask, 30000L);
        // The hard timeout comes 45 s after start, 15 s after the first check.
        handler.postDelayed(timeoutTask, 45000L);
    }

    /** Ends the capture with an error, unless it has already ended. */
    public void report(AppError error) {
        // Only the first outcome counts: errors after a capture or a reset are dropped.
        if (finished || captured) {
            return;
        }
        log("error " + error.getClass().getSimpleName());
        // reset comes before the callback, so a callback that starts a new capture finds this one
        // already ended.
        reset();
        onError.invoke(error);
    }

    /** The stream was found: no more checks, and the page is dropped. */
    public void markCaptured() {
        captured = true;
        reset();
    }

    public void reset() {
        // finished is set even when no WebView was created, so report stays a no-op afterwards.
        finished = true;
        handler.removeCallbacks(pageCheckTask);
        handler.removeCallbacks(timeoutTask);
        WebView view = webView;
        // webView is cleared before teardown, so a second reset leaves the destroyed view alone.
        webView = null;
        if (view != null) {
            view.stopLoading();
            // Loading about:blank after stopLoading drops the page before the view is destroyed.
            view.loadUrl("about:blank");
            // The view is removed from any parent before destroy, since a destroyed WebView must
            // not stay attached.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.destroy();
        }
    }
}
