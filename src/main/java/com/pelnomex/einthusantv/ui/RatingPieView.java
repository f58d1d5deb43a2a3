/*
 * Draws ratings as a donut chart. setRatings turns the score shares from RatingLayout into Arc
 * slices, builds per-score colours and upper-cased labels, and sets the accessibility text. onDraw
 * sizes the labels first and derives the ring radii from the room left, then draws a neutral ring
 * or the slices. Each slice gets its value centred on the ring and its label bent along an arc
 * outside it, and the rater count and caption go in the hole. The Arc indexes, colors, labels and
 * ratings.scores must stay aligned, which setRatings keeps by giving every score an index whether
 * or not it gets a slice.
 */
package com.pelnomex.einthusantv.ui;

import app.catalog2.RatingScore;
import app.catalog2.Ratings;

import app.ui.handlers.Arc;
import app.ui.handlers.ScoreDisplayMode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import app.format.RatingLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.format.RatingTextFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Paints the scores as a ring of slices, each with its value and a label on an
 * arc outside the ring, and the rater count with a caption in the centre. Shows
 * a plain ring when there are ratings but no scores.
 */
public final class RatingPieView extends View {
    /**
     * Kept for onDraw, which reads each score's value and the rater count from it.
     */
    public Ratings ratings;
    public ScoreDisplayMode displayMode = ScoreDisplayMode.NONE;
    public List<Arc> segments = Collections.emptyList();
    public List<Integer> colors = Collections.emptyList();
    public List<String> labels = Collections.emptyList();

    public final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint ringPaint;
    public final Paint valuePaint;
    public final Paint labelPaint;
    public final Paint countPaint;
    public final Paint captionPaint;
    public final Path arcPath = new Path();
    public final Path labelPath = new Path();
    public final RectF outerBounds = new RectF();
    public final RectF innerBounds = new RectF();
    public final RectF labelBounds = new RectF();
    public final android.graphics.Rect textBounds = new android.graphics.Rect();
    public final int ringColor;

    public RatingPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringColor = context.getColor(2131099748);
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, 500, false));
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setFontFeatureSettings("tnum");
        valuePaint.setLetterSpacing(0.02f);
        valuePaint.setColor(context.getColor(2131099743));
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, 600, false));
        labelPaint.setLetterSpacing(0.06f);
        countPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        countPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, 700, false));
        countPaint.setTextAlign(Paint.Align.CENTER);
        countPaint.setColor(context.getColor(2131099764));
        countPaint.setFontFeatureSettings("tnum");
        captionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        captionPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, 400, false));
        captionPaint.setTextAlign(Paint.Align.CENTER);
        captionPaint.setColor(context.getColor(2131099765));
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // square: an unspecified side takes the other side's size, else the smaller of the two
        final int w = MeasureSpec.getSize(widthMeasureSpec);
        final int h = MeasureSpec.getSize(heightMeasureSpec);
        int size;
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            size = h;
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            size = w;
        } else {
            size = Math.min(w, h);
        }
        // An EXACTLY 300 width with an AT_MOST 500 height gives a 300x300 view.
        setMeasuredDimension(size, size);
    }

    public final void setRatings(Ratings r) {
        ratings = r;
        displayMode = RatingLayout.displayMode(r);
        List<RatingScore> scores = r == null ? null : r.scores;
        if (scores == null) scores = Collections.emptyList();
        if (displayMode == ScoreDisplayMode.SCORES) {
            List<Double> values = RatingLayout.shares(scores);
            // Positive shares are counted first because whether one slice fills the whole ring
            // must be known before any arc is built.
            int positives = 0;
            for (Double value : values) {
                if (value.doubleValue() > 0.0) positives++;
            }
            // each positive share becomes a slice; slices keep a 3 degree gap and tiny ones are
            // dropped, while a single positive share fills the whole ring
            List<Arc> arcs = new ArrayList<>();
            // The index advances for every share, dropped or not, so Arc.index always matches the
            // position in scores, colors and labels.
            int index = 0;
            double start = 0.0;
            for (Double value : values) {
                double share = value.doubleValue();
                // Shares 0.5, 0.3 and 0.2 give sweeps 180, 108 and 72, so the arcs are start 1.5
                // sweep 177, start 181.5 sweep 105, and start 289.5 sweep 69.
                double sweep = 360 * share;
                Arc arc;
                if (share <= 0.0) {
                    arc = null;
                } else if (positives == 1) {
                    arc = new Arc(index, 0f, 360f);
                } else if (sweep <= 3.0) {
                    arc = null;
                } else {
                    arc = new Arc(index, (float) (start + 1.5f), (float) (sweep - 3.0));
                }
                if (arc != null) arcs.add(arc);
                index++;
                start += sweep;
            }
            segments = arcs;
        } else {
            segments = Collections.emptyList();
        }
        List<Integer> c = new ArrayList<>(scores.size());
        for (RatingScore s : scores) c.add(getContext().getColor(RatingLayout.labelColor(s.label)));
        colors = c;
        List<String> l = new ArrayList<>(scores.size());
        for (RatingScore s : scores) l.add(s.label.toUpperCase(java.util.Locale.getDefault()));
        labels = l;
        // RatingTextFormatter builds the spoken description from the same Ratings object, so it is
        // updated together with the drawing.
        setContentDescription(RatingTextFormatter.accessibleLabel(getContext(), r));
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (ratings == null || displayMode == ScoreDisplayMode.NONE) return;
        final float cx = getWidth() / 2f;
        final float cy = getHeight() / 2f;
        final float size = Math.min(getWidth(), getHeight());
        final float r = size / 2f;                              // full pie outer radius (no margin)
        // size the slice labels first; the ring takes the room left inside them
        final float maxLabelPx = Math.max(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 12f, getResources().getDisplayMetrics()), r * 0.085f);
        labelPaint.setTextSize(maxLabelPx);
        labelPaint.getTextBounds("ACTION", 0, 6, textBounds); // representative caps height
        final float textH = textBounds.height();
        // ring outer radius
        final float R = r - 5f * getResources().getDisplayMetrics().density - textH - 2f * getResources().getDisplayMetrics().density;
        final float innerR = R * 0.5f;
        final float strokeW = R - innerR;
        outerBounds.set(cx - R, cy - R, cx + R, cy + R);
        innerBounds.set(cx - innerR, cy - innerR, cx + innerR, cy + innerR);
        if (displayMode == ScoreDisplayMode.COUNT_ONLY) {
            // no scores yet but there are ratings — show a wheel in the neutral colour
            ringPaint.setColor(ringColor);
            ringPaint.setStrokeWidth(strokeW);
            // The stroke is centred on the midway radius and is R - innerR wide, so it covers
            // exactly the band from innerR to R.
            canvas.drawCircle(cx, cy, (R + innerR) / 2f, ringPaint);
        } else {
            final float scoreSizePx = Math.max(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, 14f, getResources().getDisplayMetrics()), R * 0.15f);
            valuePaint.setTextSize(scoreSizePx);
            for (Arc arc : segments) {
                final int color = colors.get(arc.index);
                if (arc.sweep >= 360f) {
                    // one score owns the whole ring — full ring in its colour
                    ringPaint.setColor(color);
                    ringPaint.setStrokeWidth(strokeW);
                    canvas.drawCircle(cx, cy, (R + innerR) / 2f, ringPaint);
                } else {
                    // annular slice between the outer and inner bounds
                    final float start = arc.start - 90f;
                    arcPath.reset();
                    // forceMoveTo starts a new contour on the outer edge. The inner arc is traced
                    // backwards, so closing the path forms the annular sector.
                    arcPath.arcTo(outerBounds, start, arc.sweep, true);
                    arcPath.arcTo(innerBounds, start + arc.sweep, -arc.sweep, false);
                    arcPath.close();
                    arcPaint.setColor(color);
                    canvas.drawPath(arcPath, arcPaint);
                }
                // per-score number (1 dp) on the slice — drawn even for a single 100% slice
                final String num = String.format(Locale.US, "%.1f", ratings.scores.get(arc.index).value);
                final float mid = arc.start + arc.sweep / 2f;   // slice centre angle
                // shrink the number to fit the slice's chord, down to 70% of its size
                final float midRad = (R + innerR) / 2f;
                final float origPx = valuePaint.getTextSize();
                // The limit is 85% of the chord at the middle radius. With midRad 124.5 and sweep
                // 69 it is 2 x 124.5 x sin(34.5°) x 0.85 ≈ 120px, and wider text is scaled down to
                // no less than 70%.
                final float maxChord = (arc.sweep >= 360f) ? Float.MAX_VALUE
                        : (2f * midRad * (float) Math.sin(Math.toRadians(arc.sweep / 2.0)) * 0.85f);
                final float nw0 = valuePaint.measureText(num);
                if (nw0 > maxChord) {
                    valuePaint.setTextSize(origPx * Math.max(0.7f, maxChord / nw0));
                }
                // Bounds are taken after any resize. Subtracting exactCenterY puts the text's
                // visual centre on the slice's midpoint rather than its baseline.
                valuePaint.getTextBounds(num, 0, num.length(), textBounds);
                final double rad = Math.toRadians(mid - 90.0);
                canvas.drawText(num,
                        cx + midRad * (float) Math.cos(rad),
                        cy + midRad * (float) Math.sin(rad) - textBounds.exactCenterY(),
                        valuePaint);
                // The size is restored so each slice starts from the same base size.
                valuePaint.setTextSize(origPx);
                // slice labels on an arc just outside the ring; on the bottom half the arc is
                // reversed and moved out by the text height so labels never read upside down
                final float gap5 = 5f * getResources().getDisplayMetrics().density;
                final String txt = labels.get(arc.index);
                // This normalises the mid angle into 0–360 from 12 o'clock. Angles strictly
                // between 90 and 270 lie on the lower half.
                final float ang = ((mid % 360f) + 360f) % 360f;
                final boolean bottomHalf = ang > 90f && ang < 270f;
                // drawTextOnPath puts glyphs on the left of the path direction. On a reversed arc
                // that side faces the centre, so the radius grows by the text height to keep
                // labels outside the ring.
                final float pr = bottomHalf ? gap5 + R + textH : gap5 + R;
                final float left = cx - pr, top = cy - pr, right = cx + pr, bottom = cy + pr;
                labelBounds.set(left, top, right, bottom);
                labelPath.reset();
                final float start0 = arc.start - 90f;
                if (bottomHalf) {
                    labelPath.addArc(labelBounds, start0 + arc.sweep, -arc.sweep);
                } else {
                    labelPath.addArc(labelBounds, start0, arc.sweep);
                }
                // This is 96% of the arc length at the label radius; sweep 105 at pr 176 gives 2π
                // x 176 x 105/360 ≈ 322.5, so about 309.6px.
                final float maxLen = (float) (2.0 * Math.PI * pr * arc.sweep / 360.0) * 0.96f;
                labelPaint.setColor(colors.get(arc.index));
                // The paint is shared across slices, so the scale left by a condensed label must
                // be reset.
                labelPaint.setTextScaleX(1f);
                final float w = labelPaint.measureText(txt);
                if (w > maxLen) {
                    labelPaint.setTextScaleX(maxLen / w);   // condense only when it overflows
                }
                final float drawn = labelPaint.measureText(txt);
                // maxLen / 0.96 is the full arc length, and half the spare length is used as the
                // start offset to centre the label.
                canvas.drawTextOnPath(txt, labelPath, (maxLen / 0.96f - drawn) / 2f, 0f, labelPaint); // centred in its slice
            }
        }
        // global count in the centre (hidden when there are no raters)
        if (ratings.raters > 0) {
            // The default-locale integer format adds the device's grouping separators, such as
            // 12,345.
            final String countText = java.text.NumberFormat.getIntegerInstance().format(ratings.raters);
            // The count starts at 30% of the ring radius and is shrunk proportionally to fit 1.7 x
            // innerR.
            countPaint.setTextSize(R * 0.30f);
            final float maxCountW = innerR * 1.7f;
            final float cw = countPaint.measureText(countText);
            if (cw > maxCountW) {
                countPaint.setTextSize(countPaint.getTextSize() * (maxCountW / cw));
            }
            // Dropping the baseline by 18% of the text size moves the digits toward the vertical
            // centre.
            final float countBase = cy + countPaint.getTextSize() * 0.18f;
            canvas.drawText(countText, cx, countBase, countPaint);
            final String capText = getResources().getQuantityString(
                    2131689475, ratings.raters);
            captionPaint.setTextSize(Math.max(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, 12f, getResources().getDisplayMetrics()), R * 0.12f));
            // The caption baseline sits 1.4 caption heights below the count baseline.
            canvas.drawText(capText, cx, countBase + captionPaint.getTextSize() * 1.4f, captionPaint);
        }
    }
}
