/*
 * Lays out its visible children left to right and wraps to a new row when the next child would
 * pass the content width. Items in a row and rows themselves are separated by the same gap.
 * onMeasure and onLayout apply the same wrapping rule to the same list of non-GONE children, so
 * the measured size matches where children are placed.
 */
package com.pelnomex.einthusantv.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class FlowRow extends ViewGroup {

    /**
     * 12 dp converted to pixels once, used both between items in a row and between rows.
     */
    public final int spacing;

    public FlowRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (12 * getResources().getDisplayMetrics().density);
    }

    /**
     * Collects all children in index order and drops only GONE ones; INVISIBLE children are kept
     * and still take space.
     */
    public final ArrayList<View> getVisibleChildren() {
        IntRange range = RangesKt.until(0, getChildCount());
        ArrayList childList = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
        IntIterator it = range.iterator();
        while (it.hasNext()) {
            childList.add(getChildAt(it.nextInt()));
        }
        ArrayList visible = new ArrayList();
        for (Object child : childList) {
            if (((View) child).getVisibility() != View.GONE) visible.add(child);
        }
        return visible;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit, so every child stays on a single row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int rowWidth = 0;
        int rowHeight = 0;
        int maxRowWidth = 0;
        int totalHeight = 0;

        for (Object obj : getVisibleChildren()) {
            View child = (View) obj;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childSpacing = rowWidth > 0 ? spacing : 0;
            // Wrapping needs rowWidth > 0, so a row's first child is never moved down, and a child
            // wider than maxWidth gets a row of its own. With density 2 (spacing 24) and maxWidth
            // 300, children of width 100 give 100, then 224; the third would reach 348 > 300, so
            // it starts a new row.
            if (rowWidth > 0 && rowWidth + childSpacing + child.getMeasuredWidth() > maxWidth) {
                // New row
                totalHeight += rowHeight + spacing;
                rowHeight = 0;
                rowWidth = 0;
            }
            int extra = rowWidth > 0 ? spacing : 0;
            rowWidth += extra + child.getMeasuredWidth();
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            maxRowWidth = Math.max(maxRowWidth, rowWidth);
        }
        // Adds the last row's height with no trailing gap; with no visible children the height is
        // just the padding.
        totalHeight += rowHeight;

        // resolveSize keeps the wanted size within the parent's constraint for an EXACTLY or
        // AT_MOST spec.
        int w = View.resolveSize(maxRowWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = View.resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // The wrap width here comes from the final bounds, not from the measure spec.
        int maxWidth = (r - l) - getPaddingLeft() - getPaddingRight();
        int rowWidth = 0;
        int yOffset = 0;
        int rowHeight = 0;

        for (Object obj : getVisibleChildren()) {
            View child = (View) obj;
            int childSpacing = rowWidth > 0 ? spacing : 0;
            if (rowWidth > 0 && rowWidth + childSpacing + child.getMeasuredWidth() > maxWidth) {
                yOffset += rowHeight + spacing;
                rowWidth = 0;
                rowHeight = 0;
            }
            int extra = rowWidth > 0 ? spacing : 0;
            rowWidth += extra;
            int cl = getPaddingLeft() + rowWidth;
            int ct = getPaddingTop() + yOffset;
            // Children are placed top-aligned within their row, at their measured sizes.
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            rowWidth += child.getMeasuredWidth();
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
