/*
 * A text span that scales its characters' size and shifts their baseline by a fraction of the text
 * size. The same change is applied when measuring and when drawing, so layout and painting agree.
 */
package app.ui.handlers;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class ScaledBaselineSpan extends MetricAffectingSpan {
    public static final ScaledBaselineSpan UNSCALED = new ScaledBaselineSpan(1.0f, 0.0f);
    public final float scale;
    public final float shiftRatio;

    public ScaledBaselineSpan(float scale, float shiftRatio) {
        this.scale = scale;
        this.shiftRatio = shiftRatio;
    }

    public final void applyTo(TextPaint textPaint) {
        int baselineShift = textPaint.baselineShift;
        // The shift uses the unscaled size times the scale and is added to any existing shift;
        // size 40, ratio -0.1 and scale 1.1 give round(-4.4) = -4 px.
        float shift = textPaint.getTextSize() * this.shiftRatio * this.scale;
        if (Float.isNaN(shift)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        textPaint.baselineShift = Math.round(shift) + baselineShift;
        textPaint.setTextSize(textPaint.getTextSize() * this.scale);
    }

    @Override // android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(textPaint, "paint");
        applyTo(textPaint);
    }

    @Override // android.text.style.MetricAffectingSpan
    public final void updateMeasureState(TextPaint textPaint) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(textPaint, "paint");
        applyTo(textPaint);
    }
}
