/*
 * Click handler for one language choice: it stores the choice's code under the "language"
 * preference and closes the picker with a success result.
 */
package app.ui.handlers;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import com.pelnomex.einthusantv.ui.LanguageActivity;

import app.catalog.Language;
import storage.AppStorage;

public final class LanguageSelectListener implements View.OnClickListener {
    public final AppStorage storage;
    public final Language language;
    public final LanguageActivity activity;

    public LanguageSelectListener(AppStorage appStorage, Language language, LanguageActivity languageActivity) {
        this.storage = appStorage;
        this.language = language;
        this.activity = languageActivity;
    }

    @Override
    public final void onClick(View v) {
        SharedPreferences settings = (SharedPreferences) this.storage.prefs;
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("language", this.language.code);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the new value can be read right after finish.
        editor.apply();
        Activity activity = this.activity;
        // RESULT_OK tells the caller a language was picked.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
