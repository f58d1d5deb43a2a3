package com.pelnomex.einthusantv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import app.catalog2.Movie;
import app.catalog2.ResultsParser;
import app.torlanor.login.JsBridge;
import app.torlanor.login.LoginSession;
import com.pelnomex.einthusantv.ui.MainActivity;
import com.pelnomex.einthusantv.ui.SignInActivity;
import java.time.Duration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;
import site.TorlanorSite;

/**
 * Runs the site stand-in for one test and points the app at it through torlanor.site. Robolectric's WebView loads
 * nothing and runs no script, so playSignInPage plays the site's sign-in page: it calls the app's WebView client for
 * each page, posts the form that the app filled in to the stand-in, reports to the app's script bridge and answers the
 * marker check from the page that the app then loads.
 */
public final class SiteRule extends ExternalResource {
    public TorlanorSite site;

    @Override
    protected void before() throws Exception {
        site = new TorlanorSite();
        // start returns the site's address. The app's client reads torlanor.site to reach it.
        System.setProperty("torlanor.site", site.start());
    }

    @Override
    protected void after() {
        // torlanor.site stays on the stopped stand-in, so work that outlives the test stays on this machine.
        site.stop();
    }

    /** Idles the main looper while background work finishes, until done or about 5 s have passed. */
    public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 25 ms give about 5 s. On timeout this returns quietly, and the caller's
        // assertions report the failure.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            // Runs the callbacks that background work has posted to the main thread.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
    }

    /** The site's results for a query, through the app's own fetcher and parser. */
    public List<Movie> results(String lang, String query) throws Exception {
        // The query goes into the URL unencoded, so callers pass text with no spaces or reserved
        // characters.
        String url = "https://torlanor.tv/movie/results/?lang=" + lang + "&query=" + query;
        TorlanorApp app = (TorlanorApp) RuntimeEnvironment.getApplication();
        return ResultsParser.parsePage(app.getCatalog().source.fetch(url), 1, url).movies;
    }

    /** A request to the site through the app's own client, with its cookies. */
    public static String fetch(Request request) throws Exception {
        // Goes through the app's client so the call sends and stores the same cookies as the app.
        // The response is closed even if reading its body fails.
        try (Response response = images.ImageLoader.client.newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** Plays the site's sign-in page in the session's WebView, as the page's own script would. */
    public static void playSignInPage(LoginSession session, boolean submits) throws Exception {
        WebView page = session.webView;
        ShadowWebView shadow = Shadows.shadowOf(page);
        WebViewClient client = shadow.getWebViewClient();
        // The URL the app loaded last is taken as the sign-in page.
        String login = shadow.getLastLoadedUrl();
        client.onPageStarted(page, login, null);
        client.onPageFinished(page, login);
        // This name must match the one under which the app registers its bridge.
        JsBridge bridge = (JsBridge) shadow.getJavascriptInterface("EtvLogin");
        if (submits) {
            // The fill script ends with the two values that the app hands to the page.
            Matcher filled = Pattern.compile("\\}\\)\\((\".*\"),(\".*\")\\)$").matcher(shadow.getLastEvaluatedJavascript());
            assertTrue(filled.find());
            // Parsing them as a JSON array turns the script's string literals back into the plain
            // values.
            JSONArray values = new JSONArray("[" + filled.group(1) + "," + filled.group(2) + "]");
            // The bridge calls follow the order the page's script uses: sent, then the post, then
            // the submit report, then the ajax answer.
            bridge.onLoginSent();
            // Posting through the app's client leaves the new session's cookie where the app's
            // later page requests pick it up.
            String answer = fetch(new Request.Builder().url("https://torlanor.tv/ajax/login/").post(new FormBody.Builder()
                    .add("xEvent", "Login").add("email", values.getString(0)).add("password", values.getString(1)).build()).build());
            bridge.onSubmit("submitted path=jquery-click tried=enter-key,jquery-click sent=yes consent=none");
            bridge.onAjax("Login", 200, answer);
        }
        // The app verifies on its own timer: 6 s after a redirect, 15 s after a page that never sends.
        for (int i = 0; i < 15 && !session.finished && login.equals(shadow.getLastLoadedUrl()); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // The app has loaded a page to check for the marker. That page is played and its script
        // check answered.
        if (!session.finished) {
            String browse = shadow.getLastLoadedUrl();
            client.onPageStarted(page, browse, null);
            client.onPageFinished(page, browse);
            String user = Jsoup.parse(fetch(new Request.Builder().url(browse).build())).selectFirst("#login-popup").attr("data-user");
            // Results of evaluated script come back JSON-encoded, so the user name is passed
            // quoted.
            shadow.getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(user));
        }
    }

    /** Signs in on the sign-in screen with the stand-in's account and the given password. */
    public SignInActivity signIn(String password, boolean remember) throws Exception {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.email.setText(site.email);
        signIn.password.setText(password);
        signIn.rememberMe.setChecked(remember);
        signIn.signInButton.performClick();
        // Progress must already show before the page is played.
        assertEquals(View.VISIBLE, signIn.progress.getVisibility());
        playSignInPage(signIn.signInRequest, true);
        return signIn;
    }

    /** The settings of a viewer who chose Tamil and has seen this version, so that the home screen opens at once. */
    public static void returningViewer() {
        // commit writes before returning, so the settings are in place before the activity reads
        // them.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("language", "tamil").putBoolean("onboarded", true).putInt("last_version_code", 3).commit();
    }

    /** Opens the home screen's menu and chooses the item, as the start command's click does. */
    public static void chooseFromMenu(MainActivity home, String item) {
        home.menuButton.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Fails if no menu item with this text was found.
        assertTrue(host.StartApp.clickMenu(item));
    }

    /** A request of the page's, as the WebView hands it to the app's client. */
    public static android.webkit.WebResourceRequest request(String url, boolean mainFrame) {
        // Always a GET with no headers, never a redirect or a gesture.
        return new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() { return android.net.Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return java.util.Map.of(); }
        };
    }
}
