/*
 * Each callback switches on mode and casts target to match. For sign-in, onPageStarted records
 * navigations that begin after submit or after verify. onPageFinished uses those flags to fill the
 * form on the first login page, start verification when the login page reloads, read the signed-in
 * marker on other site pages, or report MISSING. For capture, pages are muted, the first HLS
 * playlist requested from a stream host is handed to the StreamCapture instead of being loaded,
 * and URLs that isCaptureUrl accepts report an expired sign-in. Both modes cancel navigation to
 * hosts outside the site.
 */
package app.torlanor.login;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.util.Locale;

import org.json.JSONObject;

import kotlin.collections.MapsKt;
import app.catalog2.PlaybackError;
import app.catalog2.SignInRequired;
import runtime.PostTask;
import kotlin.text.StringsKt;
import kotlin.Pair;
import java.util.Map;

// Mode 0 drives the sign-in page of a LoginSession; any other mode watches a title page for a StreamCapture.
public final class TorlanorWebViewClient extends WebViewClient {
    /**
     * 0 selects sign-in handling; any other value selects capture handling.
     */
    public final int mode;
    /**
     * A LoginSession in mode 0 and a StreamCapture otherwise; each callback casts it to match.
     */
    public final Object target;

    public TorlanorWebViewClient(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        switch (this.mode) {
            case 0:
                // Alias for SUBMITTED, used below both to test the phase and to set it.
                LoginPhase loginPhase = LoginPhase.SUBMITTED;
                LoginSession loginSession = (LoginSession) this.target;
                // Ignores pages once the session has finished, including the about:blank page that
                // reset loads.
                if (!loginSession.finished) {
                    // Only pages on the site are handled; the prefix test is case-sensitive.
                    if (StringsKt.startsWith(url, "https://torlanor.tv", false)) {
                        LoginSession.log("page finished " + SignInUtils.simplifyUrl(url) + " phase=" + loginSession.phase);
                        // Four cases follow. A login page in LOGIN_PAGE fills the form (last
                        // branch). A login page in SUBMITTED may start verification. Any other
                        // site page reads the marker. A login page in VERIFYING may report
                        // MISSING.
                        if (!LoginSession.isLoginPage(loginSession, url) || loginSession.phase != LoginPhase.LOGIN_PAGE) {
                            if (!LoginSession.isLoginPage(loginSession, url) || loginSession.phase != loginPhase) {
                                if (!LoginSession.isLoginPage(loginSession, url)) {
                                    // A non-login page has finished, so the pending verifyTask is
                                    // dropped before the marker is read.
                                    loginSession.handler.removeCallbacks(loginSession.verifyTask);
                                    // Reads the data-user attribute of #login-popup, or null when
                                    // the popup is absent; PageValueCallback receives it together
                                    // with this page's URL.
                                    webView.evaluateJavascript("(function(){var p=document.querySelector('#login-popup');return p?p.getAttribute('data-user'):null;})()", new PageValueCallback(0, loginSession, url));
                                    break;
                                } else if (loginSession.verifyingPageSeen) {
                                    SignInState signInState = SignInState.MISSING;
                                    loginSession.reportOutcome(signInState);
                                    break;
                                }
                            } else {
                                // backOnLoginPage is set only by a navigation that starts after
                                // submit, so the finish of the page just filled doesn't trigger
                                // verify, but a reload of the login page does.
                                if (loginSession.backOnLoginPage) {
                                    loginSession.verify("back on login page");
                                }
                                break;
                            }
                        } else {
                            // Credentials are taken once and cleared before the scripts run; if
                            // they were already taken, nothing is filled and the phase stays
                            // LOGIN_PAGE.
                            Pair pair = loginSession.credentials;
                            if (pair != null) {
                                String email = (String) pair.getFirst();
                                String password = (String) pair.getSecond();
                                loginSession.credentials = null;
                                // SUBMITTED is set before injecting, so a later login-page finish
                                // goes to the SUBMITTED branch instead of filling the form again.
                                loginSession.phase = loginPhase;
                                // Hook XHR so the page reports when the sign-in request is sent and answered.
                                webView.evaluateJavascript("(function(){if(window.__etvHooked)return;window.__etvHooked=true;var o=XMLHttpRequest.prototype.open,s=XMLHttpRequest.prototype.send;XMLHttpRequest.prototype.open=function(m,u){this.__etvUrl=String(u);return o.apply(this,arguments);};XMLHttpRequest.prototype.send=function(b){var x=this;if(x.__etvUrl&&x.__etvUrl.indexOf('/ajax/')>=0){var m=/(?:^|&)xEvent=([^&]*)/.exec(typeof b==='string'?b:''),ev='';try{ev=m?decodeURIComponent(m[1].replace(/\\+/g,' ')):'';}catch(e){}if(ev==='Login'){window.__etvLoginSent=true;try{EtvLogin.onLoginSent();}catch(e){}}x.addEventListener('loadend',function(){try{EtvLogin.onAjax(ev,x.status,ev==='Login'?String(x.responseText||'').slice(0,8000):'');}catch(e){}});}return s.apply(this,arguments);};})()", null);
                                // Waits for the email field, password field and submit button, and
                                // for a jQuery click handler on the button, retrying every 250 ms
                                // up to 20 times. It then reports missing elements through
                                // onSubmit, or goes on even if no handler appeared. It sets both
                                // fields with input and change events, then tries the Enter key, a
                                // jQuery click and a DOM click in order, stopping once the XHR
                                // hook flags the Login request as sent. Finally it reports the
                                // path used, the paths tried, the sent flag and whether a consent
                                // dialog is present. JSONObject.quote makes both credentials valid
                                // script string literals.
                                webView.evaluateJavascript("(function(e,p){var n=0;function go(){var em=document.querySelector('#login-email'),pw=document.querySelector('#login-password'),b=document.querySelector('#login-submit'),j=window.jQuery;var bound=!!(b&&j&&j._data&&(j._data(b,'events')||{}).click);if((!em||!pw||!b||!bound)&&n++<20){setTimeout(go,250);return;}if(!em||!pw||!b){EtvLogin.onSubmit('missing:'+(em?'':'email ')+(pw?'':'password ')+(b?'':'button'));return;}function set(el,v){el.focus();el.value=v;el.dispatchEvent(new Event('input',{bubbles:true}));el.dispatchEvent(new Event('change',{bubbles:true}));}function key(t){pw.dispatchEvent(new KeyboardEvent(t,{key:'Enter',code:'Enter',keyCode:13,which:13,bubbles:true,cancelable:true}));}set(em,e);set(pw,p);e=p=null;var paths=[['enter-key',function(){pw.focus();key('keydown');key('keyup');}],['jquery-click',function(){if(j)j(b).trigger('click');}],['dom-click',function(){b.click();}]],used='none',tried=[];for(var i=0;i<paths.length&&!window.__etvLoginSent;i++){tried.push(paths[i][0]);try{paths[i][1]();}catch(x){}if(window.__etvLoginSent)used=paths[i][0];}var c=document.querySelector('.qc-cmp2-container,#qc-cmp2-ui');EtvLogin.onSubmit('submitted'+(bound?'':' unbound')+' path='+used+' tried='+tried.join(',')+' sent='+(window.__etvLoginSent?'yes':'no')+' consent='+(c?'present':'none'));}go();})(" +
                                        JSONObject.quote(email) + "," + JSONObject.quote(password) + ")", null);
                                // Arms the 15-second verifyTask; a non-login page that finishes
                                // first removes it.
                                loginSession.handler.postDelayed(loginSession.verifyTask, 15000L);
                                break;
                            }
                        }
                    }
                }
                break;
            default:
                // Mutes every video and audio element now, and again on each DOM change through a
                // MutationObserver on the whole document.
                webView.evaluateJavascript("(function(){function m(){document.querySelectorAll('video,audio').forEach(function(v){v.muted=true;v.volume=0;});}m();new MutationObserver(m).observe(document.documentElement,{childList:true,subtree:true});})()", null);
                StreamCapture streamCapture = (StreamCapture) this.target;
                // Reads the sign-in marker only while the popup hasn't been checked and no stream
                // has been found, and only for site pages.
                if (!streamCapture.popupChecked && !streamCapture.streamFound && StringsKt.startsWith(url, "https://torlanor.tv", false)) {
                    webView.evaluateJavascript("(function(){var p=document.querySelector('#login-popup');return p?p.getAttribute('data-user'):null;})()", new WatchMarkerCallback());
                    break;
                }
                break;
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                LoginSession loginSession = (LoginSession) target;
                if (!loginSession.finished) {
                    LoginPhase loginPhase = loginSession.phase;
                    LoginPhase submittedPhase = LoginPhase.SUBMITTED;
                    // A navigation that starts after submit means the form caused a page load;
                    // onPageFinished uses this to detect a return to the login page.
                    if (loginPhase == submittedPhase) {
                        loginSession.backOnLoginPage = true;
                    }
                    // Marks that a page load began after verify, which lets a finishing login page
                    // count as MISSING.
                    if (loginPhase == LoginPhase.VERIFYING) {
                        loginSession.verifyingPageSeen = true;
                    }
                    LoginSession.log("page started " + SignInUtils.simplifyUrl(url) + " phase=" + loginSession.phase);
                    break;
                }
                break;
            default:
                StreamCapture streamCapture = (StreamCapture) target;
                // A page start on a URL that isCaptureUrl accepts ends the capture with
                // SignInRequired.signInExpired.
                if (StreamCapture.isCaptureUrl(streamCapture, Uri.parse(url))) {
                    streamCapture.report(SignInRequired.signInExpired);
                    break;
                }
                break;
        }
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                LoginSession loginSession = (LoginSession) target;
                // Only main-frame failures end the sign-in; failed subresources are ignored.
                if (webResourceRequest.isForMainFrame()) {
                    int errorCode = webResourceError.getErrorCode();
                    String uri = webResourceRequest.getUrl().toString();
                    LoginSession.log("load error " + errorCode + " for " + SignInUtils.simplifyUrl(uri));
                    // This is the only call in this file that passes network=true.
                    loginSession.fail("Can't reach Torlanor. Check the TV's internet connection.", "load-error", true);
                    break;
                }
                break;
            default:
                if (webResourceRequest.isForMainFrame()) {
                    ((StreamCapture) target).report(PlaybackError.unreachable);
                    break;
                }
                break;
        }
    }

    @Override
    public final void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                // Main-frame HTTP errors are only logged here; this mode takes no decision on
                // them.
                if (webResourceRequest.isForMainFrame()) {
                    int statusCode = webResourceResponse.getStatusCode();
                    String uri = webResourceRequest.getUrl().toString();
                    LoginSession.log("http " + statusCode + " for " + SignInUtils.simplifyUrl(uri));
                    break;
                }
                break;
            default:
                // Capture fails on any main-frame status of 400 or more, for example 404, and
                // quotes that status in the message.
                if (webResourceRequest.isForMainFrame() && webResourceResponse.getStatusCode() >= 400) {
                    ((StreamCapture) target).report(new PlaybackError("Torlanor returned an error (" + webResourceResponse.getStatusCode() + ") for this title."));
                    break;
                }
                break;
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        switch (this.mode) {
            case 0:
                String uri = webResourceRequest.getUrl().toString();
                // URLs that BlockedHosts flags get an empty 204 answer instead of a load;
                // returning null lets the WebView fetch normally.
                if (BlockedHosts.isBlockedUrl(uri)) {
                    return new WebResourceResponse("text/plain", "utf-8", 204, "No Content", MapsKt.emptyMap(), new ByteArrayInputStream(new byte[0]));
                }
                return null;
            default:
                Map<String, String> responseHeaders = MapsKt.emptyMap();
                String url = webResourceRequest.getUrl().toString();
                StreamCapture streamCapture = (StreamCapture) this.target;
                // Once the stream is found, every later request gets an empty 204, so the page
                // loads nothing more.
                if (streamCapture.streamFound) {
                    return new WebResourceResponse("text/plain", "utf-8", 204, "No Content", responseHeaders, new ByteArrayInputStream(new byte[0]));
                }
                if (BlockedHosts.isBlockedUrl(url)) {
                    return new WebResourceResponse("text/plain", "utf-8", 204, "No Content", responseHeaders, new ByteArrayInputStream(new byte[0]));
                }
                // A URL that java.net.URI can't parse leaves parsed null and is loaded normally.
                URI parsed = null;
                try {
                    parsed = new URI(url);
                } catch (Exception ignored) {
                }
                // Only https with no port or port 443 is considered; https on port 8443, for
                // example, passes through.
                if (parsed != null && StringsKt.equals(parsed.getScheme(), "https", true)
                        && (parsed.getPort() == -1 || parsed.getPort() == 443)) {
                    String host = parsed.getHost();
                    if (host != null) {
                        // The host is lower-cased with Locale.ROOT before matching, so case
                        // differences in the host don't matter.
                        String lowerCase = host.toLowerCase(Locale.ROOT);
                        if (BlockedHosts.streamHostPattern.matches(lowerCase)) {
                            String rawPath = parsed.getRawPath();
                            // An HLS playlist from a stream host is the stream being looked for; hand it over and don't load it here.
                            if (rawPath != null && StringsKt.endsWith(rawPath, ".m3u8", true)) {
                                // Set first, so any request that arrives after this one is
                                // answered by the streamFound check above.
                                streamCapture.streamFound = true;
                                // shouldInterceptRequest runs off the main thread, so the URL is
                                // handed over through the capture's handler instead of being acted
                                // on here.
                                streamCapture.handler.post(new PostTask(streamCapture, 11, url));
                                return new WebResourceResponse("text/plain", "utf-8", 204, "No Content", responseHeaders, new ByteArrayInputStream(new byte[0]));
                            }
                        }
                    }
                }
                return null;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        boolean onSite;
        switch (this.mode) {
            case 0:
                String host = webResourceRequest.getUrl().getHost();
                if (host != null) {
                    // The site and its subdomains count as on-site; a missing host does not.
                    onSite = host.equals("torlanor.tv") || StringsKt.endsWith(host, ".torlanor.tv", false);
                } else {
                    onSite = false;
                }
                boolean blocked = !onSite;
                // Only main-frame navigations are logged, but sub-frames follow the same rule.
                if (webResourceRequest.isForMainFrame()) {
                    String uri = webResourceRequest.getUrl().toString();
                    LoginSession.log("navigate " + SignInUtils.simplifyUrl(uri) + " blocked=" + blocked);
                }
                return blocked;
            default:
                StreamCapture streamCapture = (StreamCapture) this.target;
                Uri url = webResourceRequest.getUrl();
                // A main-frame navigation to a capture URL reports signInExpired and is cancelled.
                if (webResourceRequest.isForMainFrame()) {
                    if (StreamCapture.isCaptureUrl(streamCapture, url)) {
                        streamCapture.report(SignInRequired.signInExpired);
                        return true;
                    }
                }
                // Otherwise the same on-site rule as in mode 0 applies, to main frames and
                // sub-frames alike.
                String targetHost = url.getHost();
                if (targetHost != null) {
                    onSite = targetHost.equals("torlanor.tv") || StringsKt.endsWith(targetHost, ".torlanor.tv", false);
                } else {
                    onSite = false;
                }
                return !onSite;
        }
    }
}
