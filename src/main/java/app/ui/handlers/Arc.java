/*
 * Immutable value of an index plus float start and sweep; equals, hashCode and toString all derive
 * from these three fields, so equal values act as the same map key.
 */
package app.ui.handlers;

public final class Arc {
    public final int index;
    public final float start;
    public final float sweep;

    public Arc(int index, float start, float sweep) {
        this.index = index;
        this.start = start;
        this.sweep = sweep;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Arc)) {
            return false;
        }
        Arc arc = (Arc) other;
        if (this.index != arc.index) {
            return false;
        }
        // Float.compare instead of == makes NaN equal to NaN and 0.0f unequal to -0.0f, which
        // matches Float.hashCode below.
        if (Float.compare(this.start, arc.start) != 0) {
            return false;
        }
        return Float.compare(this.sweep, arc.sweep) == 0;
    }

    @Override
    public final int hashCode() {
        return (((Integer.hashCode(this.index) * 31 + Float.hashCode(this.start)) * 31) + Float.hashCode(this.sweep));
    }

    @Override
    public final String toString() {
        return "Arc(index=" + this.index + ", start=" + this.start + ", sweep=" + this.sweep + ")";
    }
}
