package com.pelnomex.einthusantv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import app.catalog2.Movie;
import app.catalog2.PlaybackError;
import app.catalog2.SignInRequired;
import app.catalog2.StreamTimeout;
import app.torlanor.login.LoginSession;
import app.torlanor.login.StreamCapture;
import app.torlanor.login.TorlanorWebViewClient;
import app.ui.handlers.PlayerEventListener;
import com.pelnomex.einthusantv.ui.PlayerActivity;
import java.time.Duration;
import java.util.Map;
import okhttp3.Request;
import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The player with the stream that the stand-in's watch page requests; Robolectric's WebView loads nothing, so its client is called as the page would. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    @Rule
    public final SiteRule rule = new SiteRule();
    private final TorlanorApp app = (TorlanorApp) RuntimeEnvironment.getApplication();

    private long saved(String id) {
        try (Cursor cursor = app.getCatalog().database.writableDb().rawQuery("SELECT position_ms FROM progress WHERE movie_id = ?", new String[]{id})) {
            // -1 when no progress row exists, as after it was forgotten.
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }

    @Test
    public void playsTheCapturedStreamSavesOnPauseAndForgetsAtTheEnd() throws Exception {
        Movie movie = rule.results("tamil", "pudhu").get(0);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class,
                new Intent(app, PlayerActivity.class).putExtra("movie", movie).putExtra("start_ms", 125_000L)).setup().get();
        String stream = "https://torlanor.tv/hls/tm05/index.m3u8";
        android.webkit.WebView page = player.capture.webView;
        new TorlanorWebViewClient(1, player.capture).shouldInterceptRequest(page, SiteRule.request(stream, false));
        // Returns true for a url off the site, so the page cannot leave it.
        assertTrue(new TorlanorWebViewClient(1, player.capture).shouldOverrideUrlLoading(page, SiteRule.request("https://nottorlanor.tv/", false)));
        ShadowLooper.idleMainLooper();
        // The watch page's sign-in marker, as the stand-in gives it to a viewer who is not signed in.
        org.robolectric.Shadows.shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue("\"\"");
        assertEquals(Uri.parse(stream), player.player.getCurrentMediaItem().localConfiguration.uri);
        // Playback begins at the intent's start_ms.
        assertEquals(125_000L, player.player.getCurrentPosition());
        assertEquals(View.VISIBLE, player.overlay.getVisibility());
        player.player.pause();
        // Reason 1 is a user request; pausing saves the current position.
        new PlayerEventListener(player).onPlayWhenReadyChanged(false, 1);
        // Saved on the disk thread; the main looper stays still, as the stand-in's segments are no video to decode.
        for (int i = 0; i < 100 && saved("tm05") != 125_000L; i++) {
            Thread.sleep(20);
        }
        assertEquals(125_000L, saved("tm05"));
        // State 4 is the player's ended state: progress is deleted and the screen closes.
        new PlayerEventListener(player).onPlaybackStateChanged(4);
        SiteRule.waitFor(() -> saved("tm05") == -1);
        assertEquals(-1, saved("tm05"));
        assertTrue(player.isFinishing());
    }

    @Test
    public void anExpiredLinkIsCapturedOnceMoreThenReported() throws Exception {
        Movie movie = rule.results("tamil", "vaanam").get(0);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class,
                new Intent(app, PlayerActivity.class).putExtra("movie", movie)).setup().get();
        // An HTTP 403 from the stream, as an expired link gives.
        androidx.media3.common.PlaybackException forbidden = androidx.media3.exoplayer.ExoPlaybackException.createForSource(
                new androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException(403, "Forbidden", null, Map.of(),
                        new androidx.media3.datasource.DataSpec(Uri.parse("https://torlanor.tv/hls/tm10/index.m3u8")), new byte[0]),
                androidx.media3.common.PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS);
        StreamCapture first = player.capture;
        // The first 403 starts a new capture and marks a pending restart.
        new PlayerEventListener(player).onPlayerError(forbidden);
        ShadowLooper.idleMainLooper();
        assertTrue(player.capture != first && player.pendingRestart);
        // A second 403 is not retried; it is reported as an expired link.
        new PlayerEventListener(player).onPlayerError(forbidden);
        assertEquals(PlaybackError.linkExpired.message, player.statusText.getText().toString());
        assertEquals(View.VISIBLE, player.errorPanel.getVisibility());
    }

    /** After 30 s without a stream, the page check is answered with the page's text and sign-in marker. */
    private static void answerPageCheck(StreamCapture capture, String text, Object marker) {
        // Moving the main looper on by 30 s fires the no-stream timeout, which evaluates the page
        // check.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // evaluateJavascript hands back a JSON string, so the [text, marker] array arrives quoted.
        Shadows.shadowOf(capture.webView).getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(new JSONArray().put(text).put(marker).toString()));
    }

    @Test
    public void aSignedOutCaptureSignsInWithTheRememberedAccountAndCapturesAgain() throws Exception {
        // The second argument keeps the account, so the app can sign in again without asking.
        rule.signIn(rule.site.password, true);
        // The site has forgotten the session: its watch page asks the viewer to sign in.
        android.webkit.CookieManager.getInstance().removeAllCookies(null);
        Movie movie = rule.results("tamil", "pudhu").get(0);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, new Intent(app, PlayerActivity.class).putExtra("movie", movie)).setup().get();
        StreamCapture first = player.capture;
        String watch = Shadows.shadowOf(first.webView).getLastLoadedUrl();
        org.jsoup.nodes.Document page = Jsoup.parse(SiteRule.fetch(new Request.Builder().url(watch).build()));
        // The page's blank data-user means signed out; with an account kept, a new sign-in starts.
        answerPageCheck(first, page.body().text(), page.selectFirst("#login-popup").attr("data-user"));
        assertEquals(app.getString(R.string.sign_in_starting), player.statusText.getText().toString());
        SiteRule.playSignInPage((LoginSession) app.getSession().session, true);
        // A completed sign-in replaces the capture.
        assertTrue(player.capture != first);
        // Signed in again, the watch page's player asks for its stream.
        String stream = "https://torlanor.tv" + Jsoup.parse(SiteRule.fetch(new Request.Builder().url(watch).build())).selectFirst("video").attr("src");
        new TorlanorWebViewClient(1, player.capture).shouldInterceptRequest(player.capture.webView, SiteRule.request(stream, false));
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(player.capture.webView).getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(rule.site.userName));
        assertEquals(Uri.parse(stream), player.player.getCurrentMediaItem().localConfiguration.uri);
    }

    @Test
    public void theWatchPageTellsWhyNoStreamCame() throws Exception {
        Movie movie = rule.results("tamil", "vaanam").get(0);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, new Intent(app, PlayerActivity.class).putExtra("movie", movie)).setup().get();
        // A queue notice in the page text is reported as queued, whatever the marker.
        answerPageCheck(player.capture, "Too many viewers: you are in the queue.", rule.site.userName);
        assertEquals(PlaybackError.queued.message, player.statusText.getText().toString());
        player.retryButton.performClick();
        // A JSON null marker means no sign-in check; with no stream, this is a timeout.
        answerPageCheck(player.capture, "Vaanam", JSONObject.NULL);
        assertEquals(StreamTimeout.streamTimeout.message, player.statusText.getText().toString());
        player.retryButton.performClick();
        // A blank marker is a signed-out page; with no account remembered, the viewer is offered the sign-in screen.
        answerPageCheck(player.capture, "Vaanam", "");
        assertEquals(SignInRequired.signInExpired.message, player.statusText.getText().toString());
        assertEquals(View.VISIBLE, player.signInButton.getVisibility());
    }
}
