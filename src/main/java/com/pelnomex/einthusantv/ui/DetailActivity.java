/*
 * Shows one movie, taken from the launching intent's "movie" extra, and closes at once when that
 * extra is missing or is not a Movie. onCreate fills the poster, a blurred backdrop, the title or
 * language pill, the metadata pills or a joined metadata line, the synopsis, the cast and the
 * rating block. It then starts a DetailLoader and wires all three buttons to DetailClickHandler,
 * which picks its action by a numeric code. onResume starts a new DetailLoader each time and keeps
 * its handle in loadTask, so that handle can be flagged cancelled on the next resume or on
 * destroy. playMovie and updateFavoriteButton act on the public state fields that sit beside the
 * views.
 */
package com.pelnomex.einthusantv.ui;

import androidx.appcompat.app.AppCompatActivity;

import handlers.ErrorHandler;

import app.catalog2.Movie;
import app.catalog2.Ratings;

import androidx.core.content.IntentCompat;

import access.AppAccess;

import app.ui.tasks.PlayerEventTask;

import app.catalog.Language;


import app.handlers.ResultHandler;

import app.task.TaskHandle;
import app.task.TaskRunner;

import app.ui.handlers.DetailClickHandler;
import app.ui.handlers.DetailLoader;
import app.ui.handlers.MovieUiHelpers;
import app.ui.handlers.ScoreDisplayMode;
import views.ScrollFocusListener;
import app.ui.handlers.TextFitPreDrawListener;

import android.content.Intent;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Bundle;
import app.format.RatingLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnomex.einthusantv.TorlanorApp;

import java.text.NumberFormat;

import kotlin.collections.CollectionsKt;

/**
 * Per-movie detail screen.
 */
public final class DetailActivity extends AppCompatActivity {

    /**
     * Set in onCreate through AppAccess; it gives the image loader used for poster and backdrop,
     * and the preferences used as the language fallback.
     */
    public TorlanorApp app;

    public Movie movie;
    public Button playButton, startOverButton, favoriteButton;
    public boolean isFavorite = false;
    public TextView status;
    public Long startPosition;
    /** Play was pressed before the resume point was known: playback starts once it is. */
    public boolean ready;
    public boolean favoriteLoaded;
    /**
     * Only the load started in onResume is kept here; the load submitted in onCreate has no stored
     * handle.
     */
    public TaskHandle loadTask;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = AppAccess.appOf(this);
        Movie m;
        // From API 34 the typed lookup is used; before that, the raw extra goes through an
        // instanceof check, so a value of another type becomes null instead of throwing.
        if (android.os.Build.VERSION.SDK_INT >= 34) {
            m = IntentCompat.getSerializableExtra(getIntent(), "movie", Movie.class);
        } else {
            Movie m0 = getIntent().getSerializableExtra("movie") instanceof Movie mm ? mm : null;
            m = m0;
        }
        // Returning before setContentView means none of the view fields are assigned for an intent
        // without a movie.
        if (m == null) { finish(); return; }
        movie = m;

        setContentView(2131558428);

        playButton = findViewById(2131362007);
        startOverButton = findViewById(2131362069);
        favoriteButton = findViewById(2131361942);
        status = findViewById(2131362070);

        ImageView poster = findViewById(2131361876);
        if (poster != null) {
            // The poster's layout-param width is passed as the target size for the image load.
            app.getImages().load(poster, movie.coverUrl, poster.getLayoutParams().width);
            // Boolean.TRUE.equals treats a null mustWatch the same as false.
            if (Boolean.TRUE.equals(movie.mustWatch)) {
                View badge = findViewById(2131361993);
                if (badge != null) badge.setVisibility(View.VISIBLE);
                // The badge text also goes into the poster's content description.
                poster.setContentDescription(CollectionsKt.joinToString(
                        CollectionsKt.listOf(new String[]{movie.title, getString(2131820678)}),
                        ", ", "", "", -1, "...", null));
                poster.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
        }
        // Backdrop: blurred copy of the same poster.
        ImageView backdrop = findViewById(2131361857);
        if (backdrop != null) {
            // The blur uses a 40 px radius on both axes, with CLAMP so the edges repeat the border
            // pixels instead of fading out.
            backdrop.setRenderEffect(RenderEffect.createBlurEffect(
                    40f, 40f, Shader.TileMode.CLAMP));
            int backdropWidth = getResources().getDimensionPixelSize(2131165329);
            app.getImages().load(backdrop, movie.coverUrl, backdropWidth);
        }
        // Shows the title text for the movie's language (else the chosen
        // language), or the language pill when there is none.
        TextView titleView = findViewById(2131361972);
        // The language is looked up from the movie's slug first, then from the saved preference,
        // and can still be null after both.
        Language language = Language.find(movie.langSlug);
        if (language == null) {
            language = app.getPrefs().getLanguage();
        }
        // A null language slug is passed through unchanged to titleForLocale.
        String scriptTitle = MovieUiHelpers.titleForLocale(movie, language != null ? language.slug : null);
        // With no title for that language, the pill is bound with the language found above, which
        // may be null.
        if (scriptTitle == null) {
            MovieUiHelpers.bindLanguagePill(titleView, language);
        } else {
            // When the returned title text is itself a language label, that language's pill is
            // shown instead of the raw text.
            Language titleLanguage = Language.fromLabel(scriptTitle);
            if (titleLanguage != null) {
                MovieUiHelpers.bindLanguagePill(titleView, titleLanguage);
            } else {
                titleView.setText(scriptTitle);
                titleView.setContentDescription(scriptTitle);
                titleView.setVisibility(View.VISIBLE);
            }
        }
        TextView nameView = findViewById(2131362097);
        nameView.setText(movie.title);
        LinearLayout pillRow = findViewById(2131361858);
        if (pillRow != null) {
            // listOfNotNull drops each null slot, so only present facts become pills: a movie with
            // an empty year, hd true and subtitles and dubbed false gets exactly one pill, the HD
            // string.
            for (Object token : CollectionsKt.listOfNotNull(new String[]{
                    movie.year.isEmpty() ? null : movie.year,
                    movie.hd ? getString(2131820651) : null,
                    movie.subtitles ? getString(2131820652) : null,
                    movie.dubbed ? getString(2131820650) : null,
            })) {
                pillRow.addView(MovieUiHelpers.createPill(this, (String) token));
            }
            if (Boolean.TRUE.equals(movie.mustWatch)) {
                // The must-watch pill is added after the ordinary pills with its own styling; its
                // 8 dp horizontal padding is 16 px at density 2.0.
                TextView mustWatchPill = MovieUiHelpers.createPill(this, getString(2131820680) + " " + getString(2131820679));
                float density = getResources().getDisplayMetrics().density;
                mustWatchPill.setBackgroundResource(2131230812);
                mustWatchPill.setTextColor(getColor(2131099732));
                mustWatchPill.setTypeface(mustWatchPill.getTypeface(), android.graphics.Typeface.BOLD);
                mustWatchPill.setLetterSpacing(0.06f);
                int px = (int) (8 * density);
                mustWatchPill.setPadding(px, mustWatchPill.getPaddingTop(), px, mustWatchPill.getPaddingBottom());
                mustWatchPill.setContentDescription(getString(2131820678));
                pillRow.addView(mustWatchPill);
            }
            // The row is hidden when nothing was added, so it takes no space.
            pillRow.setVisibility(pillRow.getChildCount() == 0 ? View.GONE : View.VISIBLE);
            nameView.getViewTreeObserver().addOnPreDrawListener(
                    new TextFitPreDrawListener(nameView, this));
        } else {
            // A layout without the pill row gets the same tokens on one line, joined with "  ·  ".
            TextView metaBody = findViewById(2131361990);
            metaBody.setText(CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{
                    movie.year.isEmpty() ? null : movie.year,
                    movie.hd ? getString(2131820651) : null,
                    movie.subtitles ? getString(2131820652) : null,
                    movie.dubbed ? getString(2131820650) : null,
            }), "  ·  ", "", "", -1, "...", null));
        }
        ((TextView) findViewById(2131362075)).setText(movie.synopsis);
        TextView castView = findViewById(2131361866);
        // An empty cast list joins to "", which leaves the view empty and hides it instead of
        // formatting the label around an empty name list.
        String castNames = CollectionsKt.joinToString(movie.cast, ", ", "", "", -1, "...", new ErrorHandler(3));
        castView.setText(castNames.isEmpty() ? "" : getString(2131820582, castNames));
        castView.setVisibility(castNames.isEmpty() ? View.GONE : View.VISIBLE);

        // The synopsis takes D-pad focus only when it can actually scroll;
        // before the first layout that is decided by a layout-change listener.
        android.widget.ScrollView synopsisScroll = findViewById(2131362076);
        if (synopsisScroll != null) {
            // Once the view is laid out with no layout pending, its scroll range is already known
            // and focusability is set now; otherwise ScrollFocusListener decides after layout.
            if (synopsisScroll.isLaidOut() && !synopsisScroll.isLayoutRequested()) {
                boolean can = synopsisScroll.canScrollVertically(1)
                        || synopsisScroll.canScrollVertically(-1);
                synopsisScroll.setFocusable(can);
            } else {
                synopsisScroll.addOnLayoutChangeListener(
                        new ScrollFocusListener(synopsisScroll));
            }
        }

        // Rating block, hidden when there is nothing to show.
        Ratings r = movie.ratings;
        // The rating block is built only when RatingLayout reports a mode other than NONE, and r
        // can still be null inside it.
        if (RatingLayout.displayMode(r) != ScoreDisplayMode.NONE) {
            TextView ratingsTitle = findViewById(2131362017);
            if (ratingsTitle != null) {
                String countLabel = null;
                if (r != null) {
                    // Counts of zero or less are left out, and raters come before comments. With
                    // raters 1200 and comments 0, only the raters plural text with "1,200" (locale
                    // grouping) appears; when both are zero, countLabel stays null and the
                    // fallback string is shown.
                    Number c = r.comments > 0 ? r.comments : null;
                    String comments = c != null
                            ? getResources().getQuantityString(2131689474,
                                    c.intValue(),
                                    NumberFormat.getIntegerInstance().format(c.intValue()))
                            : null;
                    Number u = r.raters > 0 ? r.raters : null;
                    String raters = u != null
                            ? getResources().getQuantityString(2131689476,
                                    u.intValue(),
                                    NumberFormat.getIntegerInstance().format(u.intValue()))
                            : null;
                    String shown = CollectionsKt.joinToString(CollectionsKt.listOfNotNull(
                            new String[]{ raters, comments }), "  ·  ", "", "", -1, "...", null);
                    countLabel = shown.isEmpty() ? null : shown;
                }
                ratingsTitle.setText(countLabel != null
                        ? countLabel : getString(2131820690));
            }
            // The pie view receives the ratings object as is, and its container is made visible
            // only in this branch.
            RatingPieView polarity = findViewById(2131362018);
            polarity.setRatings(r);
            findViewById(2131362019).setVisibility(View.VISIBLE);
        }

        // This first load is submitted without keeping its handle; errors go to ErrorHandler(4).
        TaskRunner.submit(new DetailLoader(this, 0), new ErrorHandler(4));

        // The three buttons share one handler class, told apart by codes 0, 1 and 2.
        playButton.setOnClickListener(new DetailClickHandler(this, 0));
        startOverButton.setOnClickListener(new DetailClickHandler(this, 1));
        favoriteButton.setOnClickListener(new DetailClickHandler(this, 2));

        // Posting to the button's queue runs the task after onCreate returns and the view is
        // attached.
        playButton.post(new PlayerEventTask(4, this));
    }

    @Override
    public final void onDestroy() {
        // This only sets a flag; the running task must check cancelled for it to take effect.
        if (loadTask != null) loadTask.cancelled = true;
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each resume flags any earlier load and starts a fresh one, so every return to the
        // foreground reloads and only the newest result's handle is kept.
        if (loadTask != null) loadTask.cancelled = true;
        loadTask = TaskRunner.submit(new DetailLoader(this, 1), new ResultHandler(2, this));
    }

    /**
     * A non-playable movie shows the status message and starts nothing; otherwise startMs goes to
     * PlayerActivity as the "start_ms" extra, together with the movie.
     */
    public final void playMovie(long startMs) {
        if (!movie.playable) {
            status.setText(2131820682);
            status.setVisibility(View.VISIBLE);
            return;
        }
        startActivity(new Intent(this, PlayerActivity.class)
                .putExtra("movie", movie)
                .putExtra("start_ms", startMs));
    }

    public final void updateFavoriteButton() {
        // One layout gives the favorite button a start drawable whose icon
        // flips; the other flips the button's label. Detect by checking
        // whether the button's compound drawable is non-null.
        if (favoriteButton.getCompoundDrawablesRelative()[0] != null) {
            ((android.widget.TextView) favoriteButton).setText(2131820642);
            ((android.widget.TextView) favoriteButton).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    isFavorite ? 2131230910 : 2131230911, 0, 0, 0);
        } else {
            ((TextView) favoriteButton).setText(isFavorite ? 2131820645 : 2131820643);
        }
        // The content description follows isFavorite in both layout variants.
        favoriteButton.setContentDescription(getString(isFavorite ? 2131820646 : 2131820644));
    }
}
