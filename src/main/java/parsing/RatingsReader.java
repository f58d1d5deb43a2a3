package parsing;

import app.catalog2.RatingScore;
import app.catalog2.Ratings;
import java.util.ArrayList;
import org.jsoup.nodes.Element;

/**
 * Reads the ratings block of a result card or a featured slide:
 * {@code <div class="ratings" data-raters="N" data-comments="M"><span class="score" data-label="L" data-value="V">}.
 * Null when the block is absent.
 */
public abstract class RatingsReader {
    public static Ratings readRatings(Element element) {
        Element block = element.selectFirst(".ratings");
        if (block == null) {
            return null;
        }
        ArrayList scores = new ArrayList<>();
        // Only scores that carry a label are read. A score whose value is not a number is skipped.
        for (Element score : block.select(".score[data-label]")) {
            Double value = kotlin.text.StringsKt.toDoubleOrNull(score.attr("data-value"));
            if (value != null) {
                scores.add(new RatingScore(score.attr("data-label").trim(), value));
            }
        }
        // Missing or non-numeric counts read as 0, so a block without them still yields Ratings.
        return new Ratings(scores, number(block, "data-raters"), number(block, "data-comments"));
    }

    private static int number(Element block, String attribute) {
        Integer value = kotlin.text.StringsKt.toIntOrNull(block.attr(attribute).trim());
        return value == null ? 0 : value;
    }
}
