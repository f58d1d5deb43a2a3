package com.pelnomex.einthusantv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import app.handlers.ResultHandler;
import app.task.FlagHolder;
import com.pelnomex.einthusantv.ui.MainActivity;
import com.pelnomex.einthusantv.ui.UpdateActivity;
import kotlin.Triple;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import updater.AvailableUpdate;
import updater.NoUpdate;
import updater.UpdateError;
import updater.UpdateManager;
import updater.UpdatePolicy;

/** The self-update against the site stand-in's manifest and apk; Robolectric's package installer is the device's. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @Rule
    public final SiteRule rule = new SiteRule();
    private final TorlanorApp app = (TorlanorApp) RuntimeEnvironment.getApplication();

    @Before
    public void settings() throws Exception {
        SiteRule.returningViewer();
    }

    private MainActivity home() throws InterruptedException {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The start-up check runs in the background, and its result reaches the views only after
        // the looper runs.
        SiteRule.waitFor(() -> app.getUpdater().checkCompleted);
        ShadowLooper.idleMainLooper();
        return home;
    }

    @Test
    public void startUpOffersAnOptionalUpdateAndForcesARequiredOne() throws Exception {
        // With the site's default manifest the update is optional, so it shows a button and no
        // forced screen.
        assertEquals(View.VISIBLE, home().updateButton.getVisibility());
        // A minimum version of 4, above the installed code 3, makes start-up open the update
        // screen in forced mode.
        rule.site.updateMin = 4;
        MainActivity home = home();
        Intent forced = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), forced.getComponent().getClassName());
        assertEquals("FORCED", forced.getStringExtra("mode"));
    }

    @Test
    public void theMenuChecksAgain() throws Exception {
        // Version 3 on the site is no newer than the installed 1.2.
        rule.site.updateCode = 3;
        MainActivity home = home();
        // The menu label carries the installed version name, so it must match exactly.
        SiteRule.chooseFromMenu(home, app.getString(R.string.menu_check_updates, "1.2"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The check's dialog closes once the result is in, and the toast is read after that.
        SiteRule.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().toString().startsWith(app.getString(R.string.up_to_date, app.getString(R.string.app_name), "1.2")));
        assertEquals(View.GONE, home.updateButton.getVisibility());
    }

    @Test
    public void installDownloadsVerifiesAndHandsTheApkToTheInstaller() throws Exception {
        MainActivity home = home();
        home.updateButton.performClick();
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        // Allowed only now, so no download ran at start-up; the apk changes after the manifest gave its hash.
        Shadows.shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // Flips the lowest bit of the apk's first byte, so its SHA-256 no longer matches the hash
        // the manifest gave.
        rule.site.apk[0] ^= 1;
        update.findViewById(R.id.update_primary).performClick();
        // The status line shows the downloading text as it is, with no raw placeholder.
        String downloading = ((TextView) update.findViewById(R.id.update_status)).getText().toString();
        assertEquals(app.getString(R.string.update_downloading), downloading);
        assertTrue(downloading, !downloading.contains("%"));
        SiteRule.waitFor(() -> ((TextView) update.findViewById(R.id.update_primary)).getText().toString().equals(app.getString(R.string.btn_retry)));
        assertEquals(app.getString(R.string.update_error_hash), ((TextView) update.findViewById(R.id.update_status)).getText().toString());
        // Restores the byte, so the retry downloads a matching apk.
        rule.site.apk[0] ^= 1;
        update.findViewById(R.id.update_primary).performClick();
        // A verified apk becomes a package installer session, and the wait ends when one exists.
        SiteRule.waitFor(() -> !app.getPackageManager().getPackageInstaller().getAllSessions().isEmpty());
        assertEquals(1, app.getPackageManager().getPackageInstaller().getAllSessions().size());
    }

    private Object check(String manifest) {
        UpdateManager updater = app.getUpdater();
        // The manifest text comes from here instead of the network.
        updater.fetcher = () -> manifest;
        // The check returns a Triple, and its first element is the outcome.
        return ((Triple<?, ?, ?>) new ResultHandler(6, updater).invoke(new FlagHolder())).getFirst();
    }

    @Test
    public void manifestRules() {
        // 64 hex characters, the length of a 32-byte SHA-256 digest.
        String hash = "ab".repeat(32);
        String good = "{\"versionCode\":4,\"versionName\":\"1.3\",\"apkUrl\":\"https://torlanor.tv/app/update.apk\",\"sha256\":\"" + hash + "\"";
        assertEquals(UpdatePolicy.OPTIONAL, ((AvailableUpdate) check(good + "}")).decision);
        assertEquals(UpdatePolicy.FORCED, ((AvailableUpdate) check(good + ",\"minVersionCode\":4}")).decision);
        assertSame(NoUpdate.INSTANCE, check(good.replace("\"versionCode\":4", "\"versionCode\":3") + "}"));
        // Without the closing brace the JSON doesn't parse, which gives an error, not NoUpdate.
        assertSame(UpdateError.INSTANCE, check(good));
        // An apk URL over plain http is rejected.
        assertSame(UpdateError.INSTANCE, check(good.replace("https:", "http:") + "}"));
        // A hash that isn't 64 hex characters is rejected.
        assertSame(UpdateError.INSTANCE, check(good.replace(hash, "xyz") + "}"));
    }
}
