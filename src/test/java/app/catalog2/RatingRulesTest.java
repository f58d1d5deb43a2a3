package app.catalog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.format.RatingLayout;
import app.ui.handlers.ScoreDisplayMode;
import app.ui.handlers.Segment;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** The rules that the rating bar, the pie and the cards' rating text rest on. */
public class RatingRulesTest {
    @Test
    public void displayModeSharesAndSegments() {
        ArrayList<RatingScore> scores = new ArrayList<>(List.of(new RatingScore("Story", 3), new RatingScore("Music", 1), new RatingScore("Acting", 0)));
        assertEquals(ScoreDisplayMode.NONE, RatingLayout.displayMode(null));
        // No scores and zero raters give NONE even with the third argument set; raters alone give
        // COUNT_ONLY.
        assertEquals(ScoreDisplayMode.NONE, RatingLayout.displayMode(new Ratings(new ArrayList<>(), 0, 4)));
        assertEquals(ScoreDisplayMode.COUNT_ONLY, RatingLayout.displayMode(new Ratings(new ArrayList<>(), 12, 0)));
        assertEquals(ScoreDisplayMode.SCORES, RatingLayout.displayMode(new Ratings(scores, 12, 0)));
        List<Double> shares = RatingLayout.shares(scores);
        // Each share is its value over the sum: 3/4 = 0.75 and 1/4 = 0.25. A zero value keeps its
        // place with 0.0.
        assertEquals(List.of(0.75, 0.25, 0.0), shares);
        List<Segment> segments = RatingLayout.segments(shares, 100, 10f);
        float end = 0;
        for (Segment segment : segments) {
            // Even the zero share gets the 10-unit minimum; segments touch end to start and fill
            // exactly 100.
            assertTrue(segment.width >= 10f);
            assertEquals(end, segment.left, 0.001f);
            end = segment.left + segment.width;
        }
        assertEquals(100f, end, 0.001f);
        // All values zero split evenly rather than dividing by a zero sum.
        assertEquals(List.of(0.5, 0.5), RatingLayout.shares(List.of(new RatingScore("Story", 0), new RatingScore("Music", 0))));
    }
}
