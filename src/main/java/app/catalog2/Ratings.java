/*
 * Immutable summary of one movie's ratings: the counts of raters and comments plus the individual
 * scores, with value equality over all three.
 */
package app.catalog2;

import java.util.ArrayList;

public final class Ratings implements java.io.Serializable {
    public final int raters;
    public final int comments;
    public final ArrayList<RatingScore> scores;

    public Ratings(ArrayList<RatingScore> scores, int raters, int comments) {
        this.raters = raters;
        this.comments = comments;
        this.scores = scores;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Ratings) {
                Ratings ratings = (Ratings) obj;
                if (this.raters == ratings.raters) {
                    if (this.comments == ratings.comments) {
                        // ArrayList equality is element-wise and ordered, so the same scores in a
                        // different order are not equal.
                        if (this.scores.equals(ratings.scores)) return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines raters, comments and scores with the usual 31 multiplier; scores must be
        // non-null.
        return ((Integer.hashCode(this.comments) + ((Integer.hashCode(this.raters) * 31))) * 31) + this.scores.hashCode();
    }

    @Override
    public final String toString() {
        return "Ratings(raters=" + this.raters + ", comments=" + this.comments + ", scores=" + this.scores + ")";
    }
}
