package com.pelnomex.einthusantv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import org.robolectric.RuntimeEnvironment;
import com.pelnomex.einthusantv.ui.MainActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final SiteRule rule = new SiteRule();

    @Test
    public void homeScreenShowsItsViewsForTheChosenLanguage() {
        Context context = RuntimeEnvironment.getApplication();
        SiteRule.returningViewer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the main-thread tasks that start-up posted, so the views below are checked in their
        // settled state.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_search).getVisibility());
        assertEquals(View.VISIBLE, activity.languageLabel.getVisibility());
        assertTrue(activity.languageLabel.getText().toString().startsWith("Tamil"));
        // One row view for each catalogue row kind.
        assertEquals(app.catalog.Row.values().length, activity.rows.size());
    }

    @Test
    public void storedPositionsMoveIntoTheCatalogue() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TorlanorApp app = (TorlanorApp) context;
        // Two stored positions and a string. Only the 90 s position should reach the catalogue;
        // the 10 s one and the string are not carried over.
        app.getPrefs().preferences.edit().putLong("ab12", 90_000L).putLong("short", 10_000L).putString("other", "x").commit();
        app.onCreate();
        // Polls up to 50 times, about a second, because the move ends asynchronously.
        for (int i = 0; i < 50 && !app.getPrefs().preferences.getAll().isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(app.getPrefs().preferences.getAll().isEmpty());
        try (Cursor cursor = app.getCatalog().database.writableDb().rawQuery("SELECT movie_id, position_ms FROM progress", null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("ab12", cursor.getString(0));
            assertEquals(90_000L, cursor.getLong(1));
        }
    }
}
