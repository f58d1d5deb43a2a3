/*
 * Immutable pair of a rating label and its numeric value, compared and hashed on both.
 */
package app.catalog2;

import kotlin.jvm.internal.Intrinsics;

public final class RatingScore implements java.io.Serializable {
    public final String label;
    public final double value;

    public RatingScore(String label, double value) {
        this.label = label;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof RatingScore)) {
            return false;
        }

        RatingScore ratingScore = (RatingScore) obj;
        if (!Intrinsics.areEqual(this.label, ratingScore.label)) return false;
        // Double.compare, unlike ==, makes NaN equal to NaN and 0.0 unequal to -0.0, which agrees
        // with Double.hashCode.
        if (Double.compare(this.value, ratingScore.value) != 0) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // label is dereferenced directly, so it must be non-null.
        return Double.hashCode(this.value) + ((this.label.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return "RatingScore(label=" + this.label + ", value=" + this.value + ")";
    }
}
