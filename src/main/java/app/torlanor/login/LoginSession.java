/*
 * Runs one automated sign-in to the site inside a WebView. start clears all state, builds a
 * WebView with the EtvLogin bridge and a mode-0 TorlanorWebViewClient, loads the login page in the
 * chosen language and arms a 45-second timeout. The client moves phase to SUBMITTED when it fills
 * the form, and verify moves it to VERIFYING by loading the browse page. reportOutcome turns the
 * final state into succeed or fail; both share the finished guard, so only the first outcome is
 * delivered, and each calls reset to tear everything down before invoking its listener.
 */
package app.torlanor.login;

import app.torlanor.login.SignInResult;
import app.torlanor.login.LoginError;
import kotlin.Pair;
import webviews.WebViewFactory;
import kotlin.collections.CollectionsKt;
import app.catalog.Language;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.NoWhenBranchMatchedException;
import kotlin.text.StringsKt;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Iterator;

public final class LoginSession {
    /**
     * Holds the email and password only until the login page is filled; the client clears it
     * before injecting the form script, and reset clears it too.
     */
    public Pair credentials;
    public WebView webView;
    public final Activity activity;
    public final Function0 listener;
    public final Function1 failureListener;
    public final Handler handler;
    /**
     * Read by reportOutcome: false gives never-submitted, which wins over any recorded error
     * except a server refusal.
     */
    public boolean signInSubmitted;
    /**
     * Read by reportOutcome: when no error is recorded, false gives not-sent and true gives
     * no-response.
     */
    public boolean submitSent;
    public Language language;
    /**
     * Set when a navigation starts in the SUBMITTED phase; a login page that finishes afterwards
     * is treated as the form having reloaded, and verify is called.
     */
    public boolean backOnLoginPage;
    /**
     * Set when a navigation starts in the VERIFYING phase; a login page that finishes afterwards
     * is reported as SignInState.MISSING.
     */
    public boolean verifyingPageSeen;
    public boolean finished;
    /**
     * A RefusedEvent or HttpError here gets its own message in reportOutcome; any other non-null
     * error falls through to the marker checks.
     */
    public LoginError failure;
    public LoginPhase phase;
    /**
     * Posted 45 s after start and removed by reset, so it can't fire for a session that has ended.
     */
    public final DelayedTask timeoutTask;
    /**
     * Posted 15 s after the form is filled; removed by reset, by verify, and when a non-login site
     * page finishes.
     */
    public final DelayedTask verifyTask;

    public LoginSession(Activity activity, Function0 callable, Function1 callback) {
        this.activity = activity;
        this.listener = callable;
        this.failureListener = callback;
        // Uses the main looper, so the delayed tasks run on the UI thread, which is where the
        // WebView is used.
        this.handler = new Handler(Looper.getMainLooper());
        this.language = Language.TAMIL;
        this.phase = LoginPhase.LOGIN_PAGE;
        this.timeoutTask = new DelayedTask(this, 0);
        this.verifyTask = new DelayedTask(this, 1);
    }

    /**
     * True when the host ends in torlanor.tv and the path starts with /login; the session
     * argument is not read.
     */
    public static final boolean isLoginPage(LoginSession session, String url) {
        Uri parse = Uri.parse(url);
        if (parse != null) {
            String host = parse.getHost();
            if (host != null && StringsKt.endsWith(host, "torlanor.tv", false)) {
                String path = parse.getPath();
                if (path != null && StringsKt.startsWith(path, "/login", false)) {
                    return true;
                }
            }
        }
        return false;
    }

    // Summarises the site's cookies by count and whether a session cookie exists, without their values.
    public static String cookieSummary() {
        CookieManager cookieManager = CookieManager.getInstance();
        String cookie = cookieManager.getCookie("https://torlanor.tv");
        // With no cookies the empty string splits into one blank name, which is filtered out,
        // giving cookies=0 sid=no.
        if (cookie == null) {
            cookie = "";
        }
        Iterable split = StringsKt.split(cookie, new char[]{';'}, false, 0);
        ArrayList names = new ArrayList(CollectionsKt.collectionSizeOrDefault(split, 10));
        Iterator it = split.iterator();
        while (it.hasNext()) {
            String part = (String) it.next();
            // A part without '=' keeps its whole text as its name. For example, "sid=a; lang=en"
            // gives the names sid and lang, so the result is cookies=2 sid=yes.
            names.add(StringsKt.trim(StringsKt.substringBefore(part, '=', part)).toString());
        }
        ArrayList nonEmptyNames = new ArrayList();
        for (Object obj : names) {
            if (((String) obj).length() > 0) {
                nonEmptyNames.add(obj);
            }
        }
        return "cookies=" + nonEmptyNames.size() + " sid=" + (nonEmptyNames.contains("sid") ? "yes" : "no");
    }

    public static void log(String message) {
        Log.i("EtvDiag", "login: " + message);
    }

    public final void reset() {
        // Set first, so that callbacks which check finished ignore the about:blank load below.
        this.finished = true;
        this.credentials = null;
        DelayedTask delayedTask = this.timeoutTask;
        Handler handler = this.handler;
        handler.removeCallbacks(delayedTask);
        handler.removeCallbacks(this.verifyTask);
        WebView webView = this.webView;
        if (webView != null) {
            // Stops the view, blanks it, detaches it from a ViewGroup parent if there is one, then
            // destroys it.
            webView.stopLoading();
            webView.loadUrl("about:blank");
            ViewParent parent = webView.getParent();
            ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (viewGroup != null) {
                viewGroup.removeView(webView);
            }
            webView.destroy();
        }
        // Cleared so that verify sees no WebView until start creates a new one.
        this.webView = null;
    }

    /**
     * The branches are checked in order, so earlier ones win. SIGNED_IN succeeds even when an
     * error is recorded. If the form was submitted and sent, no error is recorded and the state is
     * MISSING, the result is no-response, because the null-error checks come before MISSING.
     */
    public final void reportOutcome(SignInState signInState) {
        SignInResult signInSuccess;
        boolean submitted = this.signInSubmitted;
        boolean sent = this.submitSent;
        LoginError loginError = this.failure;
        if (signInState == SignInState.SIGNED_IN) {
            signInSuccess = new SignInSuccess();
        } else if (loginError instanceof RefusedEvent) {
            signInSuccess = new SignInFailure(((RefusedEvent) loginError).message, "server-refused");
        } else if (!submitted) {
            signInSuccess = new SignInFailure("Torlanor's sign-in page didn't load as expected. Try again.", "never-submitted");
        } else if (loginError == null && !sent) {
            signInSuccess = new SignInFailure("Torlanor's sign-in page didn't send the sign-in. Try again.", "not-sent");
        } else if (loginError == null) {
            signInSuccess = new SignInFailure("Torlanor didn't answer the sign-in. Try again.", "no-response");
        } else if (loginError instanceof HttpError) {
            signInSuccess = new SignInFailure("Torlanor returned an error (" + ((HttpError) loginError).status + ") while signing in. Try again.", "http-error");
        } else if (signInState == SignInState.MISSING) {
            signInSuccess = new SignInFailure("Couldn't confirm the sign-in: Torlanor's pages have changed.", "marker-missing");
        } else {
            signInSuccess = new SignInFailure("Torlanor didn't start a session after sign-in. Try again.", "accepted-but-signed-out");
        }
        if (signInSuccess instanceof SignInSuccess) {
            succeed("marker-signed-in");
        } else if (signInSuccess instanceof SignInFailure) {
            String branch = ((SignInFailure) signInSuccess).branch;
            // Outcomes decided here are always reported with network=false.
            fail(((SignInFailure) signInSuccess).message, branch, false);
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    public final void fail(String message, String branch, boolean network) {
        // fail and succeed both return once finished is set, so only the first of them takes
        // effect.
        if (this.finished) {
            return;
        }
        log("decision=failure branch=" + branch + " network=" + network + " message=\"" + SignInUtils.cleanText(160, message) + "\"");
        // Tears down before notifying, so the listener runs with the session already finished and
        // its WebView destroyed.
        reset();
        this.failureListener.invoke(new LoginFailure(message, network));
    }

    public final void start(Language language, String email, String password) {
        // Destroys any previous WebView and its pending tasks. reset leaves finished true, so it
        // is cleared on the next line.
        reset();
        this.finished = false;
        this.phase = LoginPhase.LOGIN_PAGE;
        this.signInSubmitted = false;
        this.submitSent = false;
        this.backOnLoginPage = false;
        this.verifyingPageSeen = false;
        this.failure = null;
        this.language = language;
        this.credentials = new Pair(email, password);
        Activity activity = this.activity;
        WebView create = WebViewFactory.create(activity);
        this.webView = create;
        // EtvLogin is the name the injected scripts call: onLoginSent, onAjax and onSubmit.
        create.addJavascriptInterface(new JsBridge(this), "EtvLogin");
        create.setWebViewClient(new TorlanorWebViewClient(0, this));
        log("start " + cookieSummary());
        create.loadUrl("https://torlanor.tv/login/?lang=".concat(language.code));
        // Deadline for the whole attempt; the reset above has already removed any earlier one.
        this.handler.postDelayed(this.timeoutTask, 45000L);
    }

    public final void succeed(String branch) {
        if (this.finished) {
            return;
        }
        log("decision=success branch=" + branch + " " + cookieSummary());
        // Writes the new session cookies to storage before reset destroys the WebView.
        CookieManager.getInstance().flush();
        reset();
        this.listener.invoke();
    }

    public final void verify(String reason) {
        WebView webView = this.webView;
        // Runs at most once per start: it is skipped when finished, when there is no WebView, or
        // when already VERIFYING.
        if (webView != null && !this.finished && this.phase != LoginPhase.VERIFYING) {
            this.handler.removeCallbacks(this.verifyTask);
            this.phase = LoginPhase.VERIFYING;
            log("verify (" + reason + ") " + cookieSummary());
            // When the browse page finishes, the client reads the signed-in marker there; if the
            // site sends it back to the login page instead, MISSING is reported.
            webView.loadUrl("https://torlanor.tv/movie/browse/?lang=".concat(this.language.code));
        }
    }
}
