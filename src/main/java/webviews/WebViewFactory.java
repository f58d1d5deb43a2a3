package webviews;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

/** Makes the hidden WebView that signs in and captures streams: scripts and storage on, cookies kept, muted. */
public abstract class WebViewFactory {
    public static WebView create(Activity activity) {
        WebView webView = new WebView(activity);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Pages cannot start media by themselves in this unseen view.
        settings.setMediaPlaybackRequiresUserGesture(true);
        settings.setUserAgentString(app.catalog.AppConfig.userAgent);
        CookieManager.getInstance().setAcceptCookie(true);
        // Third-party cookies are enabled per WebView; the global setAcceptCookie call does not
        // cover them.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        // Not focusable, so the D-pad never lands on the unseen page.
        webView.setFocusable(false);
        // Attached out of sight, 1 px square, so that the page runs as in a window.
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Without a content view the WebView is returned unattached.
        if (content != null) {
            content.addView(webView, new FrameLayout.LayoutParams(1, 1));
        }
        return webView;
    }
}
