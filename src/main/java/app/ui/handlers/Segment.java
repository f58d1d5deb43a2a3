/*
 * Immutable value of an index plus float left and width, compared and hashed over all three
 * fields.
 */
package app.ui.handlers;

public final class Segment {
    public final int index;
    public final float left;
    public final float width;

    public Segment(int index, float left, float width) {
        this.index = index;
        this.left = left;
        this.width = width;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Segment)) {
            return false;
        }
        Segment segment = (Segment) other;
        if (this.index != segment.index) {
            return false;
        }
        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, in step
        // with Float.hashCode.
        if (Float.compare(this.left, segment.left) != 0) {
            return false;
        }
        return Float.compare(this.width, segment.width) == 0;
    }

    @Override
    public final int hashCode() {
        // Index 2, left 0f and width 0f hash to (2*31+0)*31+0 = 1922.
        return (((Integer.hashCode(this.index) * 31 + Float.hashCode(this.left)) * 31) + Float.hashCode(this.width));
    }

    @Override
    public final String toString() {
        return "Segment(index=" + this.index + ", left=" + this.left + ", width=" + this.width + ")";
    }
}
