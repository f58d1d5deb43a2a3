package android.support.v4.media.session;

import app.catalog.Language;
import app.catalog2.Movie;
import app.catalog2.RatingScore;
import app.catalog2.Ratings;
import app.task.Result;
import app.ui.handlers.ScoreDisplayMode;
import app.ui.handlers.Segment;
import com.pelnomex.einthusantv.R;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's small shared helpers, under the name its files call them by: a task's failure value (f), how a rating
 * shows (s), the share of each score (w), the bar segments for those shares (v), a score label's colour (d) and
 * movies stamped with a language (C, withLanguage).
 */
public abstract class b_2 {
    public static Object f(Throwable thrown) {
        return Result.createFailure(thrown);
    }

    public static Throwable exceptionOrNull(Object value) {
        return Result.exceptionOrNull(value);
    }

    /** NONE without ratings, COUNT_ONLY with raters but no scores, SCORES otherwise. */
    public static ScoreDisplayMode s(Ratings ratings) {
        if (ratings == null || (ratings.scores.isEmpty() && ratings.raters <= 0)) {
            return ScoreDisplayMode.NONE;
        }
        return ratings.scores.isEmpty() ? ScoreDisplayMode.COUNT_ONLY : ScoreDisplayMode.SCORES;
    }

    /** Each score's share of the total, in score order, summing to 1; equal shares when the total is 0. */
    public static List<Double> w(List<RatingScore> scores) {
        double total = 0;
        for (RatingScore score : scores) {
            total += Math.max(0, score.value);
        }
        List<Double> shares = new ArrayList<>(scores.size());
        for (RatingScore score : scores) {
            shares.add(total > 0 ? Math.max(0, score.value) / total : 1.0 / scores.size());
        }
        return shares;
    }

    /**
     * Lays the shares out left to right across widthPx; every segment is at least minPx wide, the room that takes
     * coming out of the others in proportion.
     */
    public static List<Segment> v(List<Double> shares, int widthPx, float minPx) {
        int count = shares.size();
        List<Segment> segments = new ArrayList<>(count);
        if (count == 0) {
            return segments;
        }
        float min = Math.min(minPx, (float) widthPx / count);
        float free = widthPx - min * count;
        float left = 0;
        for (int i = 0; i < count; i++) {
            float width = min + (float) (free * shares.get(i));
            segments.add(new Segment(i, left, width));
            left += width;
        }
        return segments;
    }

    /** The colour resource for a score label; unknown labels share one. */
    public static int d(String label) {
        switch (label == null ? "" : label.toLowerCase(java.util.Locale.ROOT)) {
            case "story":
                return R.color.rating_story;
            case "acting":
                return R.color.rating_acting;
            case "action":
                return R.color.rating_action;
            case "music":
                return R.color.rating_music;
            case "visuals":
                return R.color.rating_visuals;
            default:
                return R.color.rating_other;
        }
    }

    /** The movies with the row's language as their language slug. */
    public static List<Movie> C(List movies, Language language) {
        List<Movie> stamped = new ArrayList<>(movies.size());
        for (Object item : movies) {
            stamped.add(withLanguage((Movie) item, language));
        }
        return stamped;
    }

    /** The movie with the language as its language slug. */
    public static Movie withLanguage(Movie movie, Language language) {
        return Movie.copy(movie, language.slug, null, null, null, false, null, null, null, null, null, 4 | 8 | 16 | 128 | 512 | 1024 | 2048 | 4096 | 8192);
    }
}
