package app.format;

import android.content.Context;
import app.catalog2.RatingScore;
import app.catalog2.Ratings;
import app.ui.handlers.ScoreDisplayMode;
import com.pelnomex.einthusantv.R;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The texts of a movie's ratings: the short one on a card and the one that is spoken. */
public abstract class RatingTextFormatter {
    /** The best-liked score with its share ("Story 40%"), the rater count when there are no scores, else null. */
    public static String scoreLabel(Context context, Ratings ratings) {
        ScoreDisplayMode mode = RatingLayout.displayMode(ratings);
        if (mode == ScoreDisplayMode.NONE) {
            return null;
        }
        if (mode == ScoreDisplayMode.COUNT_ONLY) {
            return raters(context, ratings);
        }
        List<Double> shares = RatingLayout.shares(ratings.scores);
        int best = 0;
        // The strict > keeps the first score on a tie.
        for (int i = 1; i < shares.size(); i++) {
            if (shares.get(i) > shares.get(best)) {
                best = i;
            }
        }
        // SCORES mode means the scores list is non-empty, so best is a valid index.
        return share(ratings.scores.get(best), shares.get(best));
    }

    /** Every score with its share, then the rater count, for screen readers; null without ratings. */
    public static String accessibleLabel(Context context, Ratings ratings) {
        ScoreDisplayMode mode = RatingLayout.displayMode(ratings);
        if (mode == ScoreDisplayMode.NONE) {
            return null;
        }
        List<String> parts = new ArrayList<>();
        if (mode == ScoreDisplayMode.SCORES) {
            List<Double> shares = RatingLayout.shares(ratings.scores);
            for (int i = 0; i < shares.size(); i++) {
                parts.add(share(ratings.scores.get(i), shares.get(i)));
            }
        }
        // The rater count always comes last, even when raters is 0.
        parts.add(raters(context, ratings));
        return String.join(", ", parts);
    }

    /** "Story 40%" */
    private static String share(RatingScore score, double share) {
        // Rounded to a whole percent, so the shown values may not add up to 100: three equal
        // shares show 33% each.
        return String.format(Locale.getDefault(), "%s %d%%", score.label, Math.round(share * 100));
    }

    /** "1,234 ratings" */
    private static String raters(Context context, Ratings ratings) {
        // The raw count picks the plural form; the grouped text, as in "1,234", fills the
        // placeholder.
        return context.getResources().getQuantityString(R.plurals.rating_raters, ratings.raters, java.text.NumberFormat.getIntegerInstance().format(ratings.raters));
    }
}
