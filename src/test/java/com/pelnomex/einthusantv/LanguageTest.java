package com.pelnomex.einthusantv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.GridLayout;
import app.catalog.Language;
import com.pelnomex.einthusantv.ui.LanguageActivity;
import com.pelnomex.einthusantv.ui.MainActivity;
import com.pelnomex.einthusantv.ui.SignInActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The language picker as the home screen opens it: on the first run, and from the language pill. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    @Rule
    public final SiteRule rule = new SiteRule();
    private final SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);

    /** Opens the picker that main started, clicks the button of the language and hands its result back to main. */
    private static void choose(ActivityController<MainActivity> main, Language language) {
        // Main must have started the picker; its result is handed back by hand with receiveResult
        // below.
        Intent request = Shadows.shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LanguageActivity.class.getName(), request.getComponent().getClassName());
        LanguageActivity picker = Robolectric.buildActivity(LanguageActivity.class, request).setup().get();
        GridLayout grid = picker.findViewById(R.id.language_grid);
        // Runs tasks posted during setup, so the marks and the focus are in place before they are
        // checked.
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < grid.getChildCount(); i++) {
            Button button = (Button) grid.getChildAt(i);
            // The current language is marked; it has the focus, Tamil when there is none.
            Language current = main.get().currentLanguage;
            // Only the current language's button ends with a check mark; with no current language,
            // none does.
            assertEquals(current != null && button.getText().toString().startsWith(current.displayName), button.getText().toString().endsWith("\u2713"));
            assertEquals(button.getText().toString().startsWith((current == null ? Language.TAMIL : current).displayName), button.isFocused());
            if (button.getText().toString().startsWith(language.displayName)) {
                button.performClick();
            }
        }
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(picker).getResultCode());
        Shadows.shadowOf(main.get()).receiveResult(request, Activity.RESULT_OK, null);
        // A pause and resume lets main act on the result, as on returning from the picker.
        main.pause().resume();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void firstRunStoresTheChoiceThenOffersSignInOnce() {
        // With no stored language, the first start opens the picker at once.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        choose(main, Language.HINDI);
        assertEquals("hindi", settings.getString("language", null));
        // After the first choice, sign-in is offered once, flagged as the first run, and onboarded
        // is stored.
        Intent signIn = Shadows.shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        assertTrue(signIn.getBooleanExtra("first_run", false));
        assertTrue(settings.getBoolean("onboarded", false));
        assertEquals(Language.HINDI, main.get().currentLanguage);
    }

    @Test
    public void backWithoutAChoiceClosesTheApp() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent request = Shadows.shadowOf(main.get()).getNextStartedActivity();
        // Cancelling the first-run picker leaves no language, so main finishes.
        Shadows.shadowOf(main.get()).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertTrue(main.get().isFinishing());
    }

    @Test
    public void thePillChangesTheLanguageAndAnUpgradeIsWelcomedOnce() {
        // Already onboarded: this start counts as an upgrade and shows the welcome toast.
        settings.edit().putString("language", "tamil").putBoolean("onboarded", true).commit();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(ShadowToast.getTextOfLatestToast().toString().startsWith("Welcome to version"));
        main.get().languageLabel.performClick();
        ShadowLooper.idleMainLooper();
        choose(main, Language.TELUGU);
        assertEquals(Language.TELUGU, main.get().currentLanguage);
        assertTrue(main.get().languageLabel.getText().toString().startsWith("Telugu"));
        ShadowToast.reset();
        // A second start shows no toast, so the welcome is shown only once.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
