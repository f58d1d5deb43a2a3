package app.format;

import app.catalog2.RatingScore;
import app.catalog2.Ratings;
import app.ui.handlers.ScoreDisplayMode;
import app.ui.handlers.Segment;
import com.pelnomex.einthusantv.R;
import java.util.ArrayList;
import java.util.List;

/**
 * How a film's ratings show: whether scores, a rater count or nothing show, each score's share of the total, the bar
 * segments for those shares, and a score label's colour.
 */
public final class RatingLayout {
    /** NONE without ratings, COUNT_ONLY with raters but no scores, SCORES otherwise. */
    public static ScoreDisplayMode displayMode(Ratings ratings) {
        // A rating with no scores and no raters shows nothing; scores with 0 raters still show.
        if (ratings == null || (ratings.scores.isEmpty() && ratings.raters <= 0)) {
            return ScoreDisplayMode.NONE;
        }
        return ratings.scores.isEmpty() ? ScoreDisplayMode.COUNT_ONLY : ScoreDisplayMode.SCORES;
    }

    /** Each score's share of the total, in score order, summing to 1; equal shares when the total is 0. */
    public static List<Double> shares(List<RatingScore> scores) {
        double total = 0;
        for (RatingScore score : scores) {
            // Negative values count as 0.
            total += Math.max(0, score.value);
        }
        List<Double> shares = new ArrayList<>(scores.size());
        for (RatingScore score : scores) {
            // Example: values 2, 3, 5 give 0.2, 0.3, 0.5. Three all-zero scores give a third each.
            // An empty list gives an empty list.
            shares.add(total > 0 ? Math.max(0, score.value) / total : 1.0 / scores.size());
        }
        return shares;
    }

    /**
     * Lays the shares out left to right across widthPx; every segment is at least minPx wide, the room that takes
     * coming out of the others in proportion.
     */
    public static List<Segment> segments(List<Double> shares, int widthPx, float minPx) {
        int count = shares.size();
        List<Segment> segments = new ArrayList<>(count);
        if (count == 0) {
            return segments;
        }
        // When count * minPx would overflow widthPx, the minimum shrinks to an equal slice and
        // free becomes 0.
        float min = Math.min(minPx, (float) widthPx / count);
        float free = widthPx - min * count;
        float left = 0;
        for (int i = 0; i < count; i++) {
            // Example: widthPx 100, minPx 10, shares 0.2 and 0.8. Free is 80, so the widths are 26
            // and 74.
            float width = min + (float) (free * shares.get(i));
            segments.add(new Segment(i, left, width));
            left += width;
        }
        return segments;
    }

    /** The colour resource for a score label; unknown labels share one. */
    public static int labelColor(String label) {
        // ROOT lowercasing makes "Story" and "STORY" match; null falls to the default colour.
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
}
