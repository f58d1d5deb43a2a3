/*
 * Builds a grid with one button per Language entry, each labelled with the display name and native
 * name on two lines. The currently saved language gets a formatted label and a distinct
 * background, and every button hands its language to LanguageSelectListener together with the
 * preferences and this activity. After each button is added, the button for the current language,
 * or Tamil when none is saved, gets a posted PlayerEventTask.
 */
package com.pelnomex.einthusantv.ui;

import androidx.appcompat.app.AppCompatActivity;

import access.AppAccess;

import app.ui.tasks.PlayerEventTask;

import java.util.Iterator;

import app.catalog.Language;

import storage.AppStorage;

import app.ui.handlers.LanguageSelectListener;

import android.os.Bundle;
import android.widget.Button;
import android.widget.GridLayout;

/**
 * Language picker: one button per language, laid out in a grid.
 */
public final class LanguageActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558430);
        AppStorage prefs = AppAccess.appOf(this).getPrefs();
        GridLayout grid = findViewById(2131361971);
        int margin = getResources().getDimensionPixelSize(2131165265);
        Language current = prefs.getLanguage();
        // Buttons follow the order of Language.entries.
        Iterator languages = Language.entries.iterator();
        while (languages.hasNext()) {
            Language language = (Language) languages.next();
            String label = language.displayName + "\n" + language.nativeName;
            Button button = new Button(this);
            // Marks the currently selected language.
            if (language == current) {
                button.setText(getString(2131820665, label));
                button.setBackgroundResource(2131230809);
            } else {
                button.setText(label);
            }
            // Same minimum width for every button in the grid.
            button.setMinWidth(margin * 4 + button.getResources().getDimensionPixelSize(2131165267));
            button.setOnClickListener(new LanguageSelectListener(prefs, language, this));
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // The same margin on all four sides, so gaps between buttons are twice the margin.
            params.setMargins(margin, margin, margin, margin);
            grid.addView(button, params);
            // Initial focus: the selected language, Tamil when none is set.
            if (language == (current == null ? Language.TAMIL : current))
                button.post(new PlayerEventTask(5, button));
        }
    }
}
