package com.pelnomex.einthusantv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import app.catalog.Language;
import app.torlanor.login.LoginSession;
import com.pelnomex.einthusantv.ui.MainActivity;
import com.pelnomex.einthusantv.ui.SignInActivity;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Sign-in against the site stand-in, its page played by SiteRule through the app's WebView client and script bridge. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Rule
    public final SiteRule rule = new SiteRule();
    private final TorlanorApp app = (TorlanorApp) RuntimeEnvironment.getApplication();

    /**
     * Waits until the carousel has items, so the home screen's first load has run.
     */
    private MainActivity home() throws Exception {
        SiteRule.returningViewer();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        SiteRule.waitFor(() -> !((java.util.List<?>) home.carouselState.items).isEmpty());
        return home;
    }

    @Test
    public void anEmptyFieldIsRefusedAndSkipReturnsWithoutSigningIn() {
        // With first_run set, the skip button reads "Not now".
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class).putExtra("first_run", true)).setup().get();
        assertEquals("Not now", signIn.skipButton.getText().toString());
        // The password is left empty.
        signIn.email.setText("viewer@torlanor.test");
        signIn.signInButton.performClick();
        // No sign-in starts while a field is empty.
        assertNull(signIn.signInRequest);
        assertEquals("Enter your email and password.", signIn.status.getText().toString());
        signIn.skipButton.performClick();
        assertTrue(signIn.isFinishing());
        // Skipping finishes with RESULT_CANCELED, so the caller sees no sign-in.
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(signIn).getResultCode());
    }

    @Test
    public void signsInThroughTheSitesPageAndRemembersTheAccount() throws Exception {
        SignInActivity signIn = rule.signIn(rule.site.password, true);
        assertTrue(signIn.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(signIn).getResultCode());
        // With remember on, both the saved account and the "signed_in" setting are kept.
        assertTrue(app.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("signed_in", false));
        assertEquals(rule.site.password, app.getCredentials().getSaved().password);
        // The app's own page requests carry the session that the sign-in page started.
        assertTrue(app.getCatalog().source.fetch("https://torlanor.tv/movie/browse/?lang=tamil").contains("data-user=\"" + rule.site.userName));
        // A later sign-in with remember off leaves no saved account, even though one was saved
        // before.
        assertNull(rule.signIn(rule.site.password, false).app.getCredentials().getSaved());
    }

    @Test
    public void aRefusalAPageThatNeverSubmitsATimeoutAndAnUnreachableSiteEachSayWhy() throws Exception {
        // A refused password keeps the screen open, moves focus back to the password, re-enables
        // the button and saves nothing.
        SignInActivity signIn = rule.signIn("wrong", true);
        assertFalse(signIn.isFinishing());
        assertEquals("Your account password is incorrect.", signIn.status.getText().toString());
        assertTrue(signIn.password.hasFocus() && signIn.signInButton.isEnabled());
        assertNull(app.getCredentials().getSaved());
        signIn.password.setText("wrong");
        signIn.signInButton.performClick();
        // The page loads but never submits, so only the app's own timer ends this attempt.
        SiteRule.playSignInPage(signIn.signInRequest, false);
        assertEquals("Torlanor's sign-in page didn't load as expected. Try again.", signIn.status.getText().toString());
        signIn.password.setText("wrong");
        signIn.signInButton.performClick();
        // No page is played here, so within these 45 s only the app's timeout can end the attempt.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertEquals("Sign-in took too long. Check the connection and try again.", signIn.status.getText().toString());
        signIn.password.setText("wrong");
        signIn.signInButton.performClick();
        android.webkit.WebView page = signIn.signInRequest.webView;
        android.webkit.WebViewClient client = Shadows.shadowOf(page).getWebViewClient();
        // The page may move within the site, not to a host whose name only ends in the site's.
        assertFalse(client.shouldOverrideUrlLoading(page, SiteRule.request("https://torlanor.tv/login/", true)));
        // true means the client keeps the WebView from loading the URL.
        assertTrue(client.shouldOverrideUrlLoading(page, SiteRule.request("https://nottorlanor.tv/login/", true)));
        // A failed host lookup on the page's main frame is reported as the site being unreachable.
        client.onReceivedError(page, SiteRule.request(Shadows.shadowOf(page).getLastLoadedUrl(), true),
                new android.webkit.WebResourceError() {
                    public int getErrorCode() { return android.webkit.WebViewClient.ERROR_HOST_LOOKUP; }
                    public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
                });
        assertEquals("Can't reach Torlanor. Check the TV's internet connection.", signIn.status.getText().toString());
    }

    @Test
    public void homeSignsInAgainWithTheRememberedAccount() throws Exception {
        rule.signIn(rule.site.password, true);
        // The site has forgotten the session; the app still holds the account.
        CookieManager.getInstance().removeAllCookies(null);
        MainActivity home = home();
        // With the session gone, the home screen starts signing in with the saved account on its
        // own.
        assertEquals(app.getString(R.string.sign_in_starting), home.bannerMessage.getText().toString());
        // The session field holds that background sign-in, whose page is played here.
        SiteRule.playSignInPage((LoginSession) app.getSession().session, true);
        assertEquals(app.getString(R.string.signed_in_banner), home.bannerMessage.getText().toString());
        assertTrue(app.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("signed_in", false));
    }

    @Test
    public void aRefusedRememberedAccountReopensSignInAndIsNotRetried() throws Exception {
        rule.signIn(rule.site.password, true);
        CookieManager.getInstance().removeAllCookies(null);
        // The site's password now differs from the saved one, so the saved account is refused.
        rule.site.password = "changed";
        MainActivity home = home();
        SiteRule.playSignInPage((LoginSession) app.getSession().session, true);
        // The refusal reopens the sign-in screen and passes the site's reason in the "message"
        // extra.
        Intent reopened = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), reopened.getComponent().getClassName());
        assertTrue(reopened.getStringExtra("message").contains("Your account password is incorrect."));
        // false: the refused account is not tried again.
        assertFalse(app.getSession().startSignIn(home, Language.TAMIL, state -> null));
    }

    @Test
    public void signOutFromTheMenuForgetsTheAccountAndTheSessionThenOffersSignIn() throws Exception {
        rule.signIn(rule.site.password, true);
        MainActivity home = home();
        SiteRule.chooseFromMenu(home, app.getString(R.string.menu_sign_out));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertNull(app.getCredentials().getSaved());
        // Sign-out clears the WebView cookies as well as the saved account.
        assertFalse(CookieManager.getInstance().hasCookies());
        assertEquals(app.getString(R.string.signed_out_banner), home.bannerMessage.getText().toString());
        // Signed out, the same menu entry opens the sign-in screen.
        SiteRule.chooseFromMenu(home, app.getString(R.string.menu_sign_in));
        assertEquals(SignInActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
