/*
 * Handles a string value delivered through Android's ValueCallback, reading target and URL
 * according to id. With id 0 the target is a LoginSession, and the value is parsed as a sign-in
 * marker that leads to success, verification or outcome reporting. With any other id the target is
 * a StreamCapture, and the same parsing decides whether to report an expired sign-in or to record
 * the URL as captured and hand it to the capture listener. Each path does nothing once its target
 * has finished or already captured.
 */
package app.torlanor.login;

import android.webkit.ValueCallback;

import app.catalog2.SignInRequired;

import java.net.URI;
import java.util.Locale;
import kotlin.text.StringsKt;

public final class PageValueCallback implements ValueCallback {
    public final int id;
    public final Object target;
    public final String url;

    public PageValueCallback(int id, Object target, String url) {
        this.id = id;
        this.target = target;
        this.url = url;
    }

    @Override
    public final void onReceiveValue(Object value) {
        int id = this.id;
        String url = this.url;
        Object target = this.target;
        switch (id) {
            case 0:
                LoginSession loginSession = (LoginSession) target;
                String markerValue = (String) value;
                // Values arriving after the session has finished are dropped.
                if (!loginSession.finished) {
                    SignInState marker = SignInUtils.parseMarker(markerValue);
                    String simplifyUrl = SignInUtils.simplifyUrl(url);
                    LoginPhase phase = loginSession.phase;
                    LoginSession.log("marker=" + marker + " on " + simplifyUrl + " phase=" + phase);
                    // A SIGNED_IN marker succeeds whatever the phase.
                    if (marker == SignInState.SIGNED_IN) {
                        loginSession.succeed("marker-signed-in phase=" + loginSession.phase);
                        return;
                    } else if (loginSession.phase != LoginPhase.VERIFYING) {
                        loginSession.verify("marker " + marker + " after navigation");
                        return;
                    } else if (loginSession.verifyingPageSeen) {
                        loginSession.reportOutcome(marker);
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            default:
                StreamCapture streamCapture = (StreamCapture) target;
                String pageValue = (String) value;
                boolean captured = streamCapture.captured;
                boolean appSignedIn = streamCapture.appSignedIn;
                if (!captured) {
                    SignInState pageMarker = SignInUtils.parseMarker(pageValue);
                    // Only a SIGNED_OUT page while the app believes it is signed in needs sign-in;
                    // a MISSING or SIGNED_IN marker, or a signed-out app, still leads to capture.
                    CaptureMode progressListener = (appSignedIn && pageMarker == SignInState.SIGNED_OUT) ? CaptureMode.NEEDS_SIGN_IN : CaptureMode.CAPTURE;
                    StreamCapture.log("watch page marker=" + pageMarker + " appSignedIn=" + appSignedIn + " -> " + progressListener);
                    int ordinal = progressListener.ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            throw new kotlin.NoWhenBranchMatchedException();
                        }
                        streamCapture.report(SignInRequired.signInExpired);
                        return;
                    } else if (!streamCapture.captured) {
                        URI uri;
                        try {
                            uri = new URI(url);
                        } catch (Exception unused) {
                            uri = null;
                        }
                        String description;
                        if (uri != null) {
                            String rawPath = uri.getRawPath();
                            if (rawPath == null) {
                                rawPath = "";
                            }
                            // Drop trailing slashes before taking the last path segment.
                            int end = rawPath.length();
                            while (end > 0 && rawPath.charAt(end - 1) == '/') {
                                end--;
                            }
                            String trimmedPath = rawPath.substring(0, end);
                            // Takes the last path segment: for /a/b/ the trimmed path is /a/b and
                            // the segment is b, and a path with no slash is kept whole.
                            String lastSegment = StringsKt.substringAfterLast(trimmedPath, '/', trimmedPath);
                            String host = uri.getHost();
                            String hostName;
                            if (host == null) {
                                hostName = "?";
                            } else {
                                hostName = host.toLowerCase(Locale.ROOT);
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(hostName, "toLowerCase(...)");
                            }
                            description = hostName + " …/" + lastSegment;
                        } else {
                            description = "unparseable";
                        }
                        StreamCapture.log("captured ".concat(description));
                        // The capture flag is set before the listener runs, and the listener gets
                        // the full URL, not the shortened log text.
                        streamCapture.markCaptured();
                        streamCapture.listener.onCaptured(url);
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
