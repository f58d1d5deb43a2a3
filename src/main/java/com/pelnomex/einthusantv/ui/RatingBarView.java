/*
 * Draws a horizontal pill-shaped bar of coloured rating segments. setRatings takes the display
 * mode, share values and one colour per score from RatingLayout, then invalidates the view. onDraw
 * then paints either one solid bar in the colour read in the constructor, or one rectangle per
 * Segment that RatingLayout.segments lays out across the width. onSizeChanged rebuilds the clip
 * path that onDraw clips to, so the rounded outline follows the current size.
 */
package com.pelnomex.einthusantv.ui;

import app.catalog2.RatingScore;
import app.catalog2.Ratings;

import app.ui.handlers.ScoreDisplayMode;
import app.ui.handlers.Segment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import app.format.RatingLayout;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Paints rating segments directly onto the canvas; the view's rounded outline
 * is used as the clip.
 */
public final class RatingBarView extends View {
    public ScoreDisplayMode displayMode = ScoreDisplayMode.NONE;
    public List<Double> values = Collections.emptyList();
    public List<Integer> colors = Collections.emptyList();

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path clipPath = new Path();
    /**
     * One dp in pixels, passed to RatingLayout.segments as the minimum width; at density 2.0 this
     * is 2px.
     */
    public final float minWidth = 1f * getResources().getDisplayMetrics().density;
    public final int color;

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        clipPath.reset();
        // A corner radius of half the height gives fully round ends; a 200x8 bar gets 4px radius
        // caps.
        clipPath.addRoundRect(0, 0, w, h, h / 2f, h / 2f, Path.Direction.CW);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        color = context.getColor(2131099748);
    }

    public final void setRatings(Ratings r) {
        displayMode = RatingLayout.displayMode(r);
        List<RatingScore> scores = r == null ? null : r.scores;
        if (scores == null) scores = Collections.emptyList();
        // Shares are kept only in SCORES mode, but colours are built for every mode, one per score
        // in score order, so a segment index finds its score's colour.
        values = (displayMode == ScoreDisplayMode.SCORES) ? RatingLayout.shares(scores) : Collections.emptyList();
        List<Integer> c = new ArrayList<>(scores.size());
        for (RatingScore s : scores) c.add(getContext().getColor(RatingLayout.labelColor(s.label)));
        colors = c;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // NONE draws nothing, so the save and clip are skipped as well.
        if (displayMode == ScoreDisplayMode.NONE) return;
        // Saving before clipping lets restoreToCount in the finally block remove the clip even if
        // drawing throws.
        final int save = canvas.save();
        canvas.clipPath(clipPath);
        try {
            if (displayMode == ScoreDisplayMode.COUNT_ONLY) {
                paint.setColor(color);
                canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
            } else {
                for (Segment seg : RatingLayout.segments(values, canvas.getWidth(), minWidth)) {
                    // seg.index points into colors, which holds one entry per score in the same
                    // order as values.
                    paint.setColor(colors.get(seg.index));
                    canvas.drawRect(seg.left, 0, seg.left + seg.width, canvas.getHeight(), paint);
                }
            }
        } finally {
            canvas.restoreToCount(save);
        }
    }
}
