/*
 * Holds one carousel row: a horizontal pager of film pages, a counter, a row of dots, a heading
 * and a footer. The state object in selection supplies the items, the selected index and a
 * language. selectItem changes the index, refreshes the counter and dots, and scrolls the pager.
 * Key, focus, click and attach listeners on the frame and item view drive selection and the
 * 8-second auto-advance, which CarouselRunnable performs through the same selectItem path.
 */
package app.ui.handlers;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.carousel.CarouselState;
import kotlin.collections.CollectionsKt;
import images.ImageLoader;
import listeners.MultiClickListener;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import java.util.List;

public final class CarouselViewHolder extends ViewHolder {
    /**
     * Cubic Bézier with control points (0.2, 0) and (0, 1); both ends are flat, so page scrolls
     * start and finish gently.
     */
    public static final PathInterpolator SCROLL_INTERPOLATOR = new PathInterpolator(0.2f, 0.0f, 0.0f, 1.0f);
    public final ImageLoader imageLoader;
    public final MainActivityHandler callbacks;
    public final TextView titleText;
    public final TextView counterText;
    public final FrameLayout frame;
    public final RecyclerView pager;
    public final TextView footerText;
    public final float density;
    public final FilmAdapter adapter;
    public final LinearLayoutManager layoutManager;
    public final TextView heading;
    public final LinearLayout dots;

    /**
     * Null means no state: items read as an empty list and the index as 0.
     */
    public CarouselState selection;
    /**
     * A single instance, so removeCallbacks with it cancels any queued tick before a new one is
     * posted.
     */
    public final CarouselRunnable autoAdvance;

    public CarouselViewHolder(View view, ImageLoader imageLoader, MainActivityHandler callbacks) {
        super(view);
        this.imageLoader = imageLoader;
        this.callbacks = callbacks;
        View titleView = view.findViewById(2131361953);
        this.titleText = (TextView) titleView;
        View counterView = view.findViewById(2131361950);
        this.counterText = (TextView) counterView;
        View frameView = view.findViewById(2131361952);
        this.frame = (FrameLayout) frameView;
        View pagerView = view.findViewById(2131361955);
        this.pager = (RecyclerView) pagerView;
        View headingView = view.findViewById(2131361956);
        this.heading = (TextView) headingView;
        View dotsView = view.findViewById(2131361951);
        this.dots = (LinearLayout) dotsView;
        View footerView = view.findViewById(2131361954);
        this.footerText = (TextView) footerView;
        // Horizontal and not reversed; the offset math in selectItem takes each page to be as wide
        // as the pager.
        this.layoutManager = new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false);
        this.adapter = new FilmAdapter(this);
        this.density = view.getResources().getDisplayMetrics().density;
        this.autoAdvance = new CarouselRunnable(this, 0);
        this.pager.setLayoutManager(this.layoutManager);
        this.pager.setAdapter(this.adapter);
        // With no item animator, rebinding pages does not animate.
        this.pager.setItemAnimator(null);
        // The pager never takes focus; the frame handles the keys.
        this.pager.setFocusable(false);
        this.pager.setFocusableInTouchMode(false);
        // Pages never take focus either.
        this.pager.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        this.frame.setClipToOutline(true);
        this.frame.setOnClickListener(new MultiClickListener(5, this));
        // Left/right keys move the selection.
        this.frame.setOnKeyListener(new CarouselKeyListener(this, 0));
        // Focus shows the footer and pauses or resumes auto-advance.
        this.frame.setOnFocusChangeListener(new CarouselFocusListener(this));
        // Attach restarts auto-advance and detach drops the pending tick, through
        // AttachStateListener kind 0.
        view.addOnAttachStateChangeListener(new AttachStateListener(0, this));
    }

    public final List getItems() {
        CarouselState carouselState = this.selection;
        List items;
        if (carouselState != null) {
            items = (List) carouselState.items;
        } else {
            items = null;
        }
        return items == null ? CollectionsKt.emptyList() : items;
    }

    public final void selectItem(int n) {
        CarouselState carouselState = this.selection;
        if (carouselState == null) {
            return;
        }

        int currentPosition = carouselState.selected;
        // The index is stored before scrolling, so the counter and dots show the target at once
        // while the scroll still runs.
        carouselState.selected = n;
        updateIndicators();
        RecyclerView pager = this.pager;
        int width = pager.getWidth();
        // Any running scroll is stopped first, so the first visible view stays put while its
        // offset is read.
        pager.stopScroll();
        LinearLayoutManager layoutManager = this.layoutManager;
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        View firstVisible = layoutManager.findViewByPosition(firstPosition);

        // Not laid out yet: jump to the item without animation.
        if (width == 0 || firstVisible == null) {
            layoutManager.scrollToPositionWithOffset(n, 0);
            return;
        }
        // The current scroll offset is firstPosition × width − left of the first visible page, and
        // the distance is the target's offset minus that. Example: width 1000 with page 2 first
        // visible at left −300 gives offset 2300, so selecting 4 scrolls 4000 − 2300 = 1700 px.
        int scrollX = (n * width) - ((firstPosition * width) - firstVisible.getLeft());
        int steps = Math.abs(n - currentPosition);
        if (steps < 1) {
            steps = 1;
        }
        // 420 ms per item moved, at least one step, capped at 900 ms: 1 item takes 420, 2 items
        // take 840, and 3 or more take 900.
        int duration = steps * 420;
        if (duration > 900) {
            duration = 900;
        }

        pager.smoothScrollBy(scrollX, 0, SCROLL_INTERPOLATOR, duration);
    }

    public final void scheduleAutoAdvance() {
        final View itemView = this.itemView;
        CarouselRunnable carouselRunnable = this.autoAdvance;
        // Always cancels first, so repeated calls leave at most one tick queued, and a focused
        // frame, a single item or a detached view leaves none.
        itemView.removeCallbacks(carouselRunnable);
        if (getItems().size() > 1 && !frame.isFocused() && itemView.isAttachedToWindow()) {
            itemView.postDelayed(carouselRunnable, 8000L);
        }
    }

    public final void updateIndicators() {
        CarouselState carouselState = this.selection;
        final int selected = carouselState != null ? carouselState.selected : 0;

        String carouselCounter = null;
        if (!getItems().isEmpty()) {
            View itemView = this.itemView;
            // The counter is one-based: the third of five items passes 3 and 5 to the format
            // string. With no items the text is set to null.
            carouselCounter = itemView.getContext().getString(2131820660, selected + 1, getItems().size());
        }
        counterText.setText(carouselCounter);

        // Dots are 8 dp wide and the selected one is three times that; at density 2 this is 16 px
        // against 48 px. If the index has no matching child, every dot stays collapsed.
        int collapsedDotWidth = (int) (8 * density);
        LinearLayout dotsLayout = dots;
        int childCount = dotsLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = dotsLayout.getChildAt(i);
            boolean isSelected = i == selected;

            int bgRes = isSelected ? 2131230805 : 2131230804;
            childAt.setBackgroundResource(bgRes);

            int expandedDotWidth = (isSelected ? collapsedDotWidth * 3 : collapsedDotWidth);
            ViewGroup.LayoutParams params = childAt.getLayoutParams();
            // Layout params are set again only when the width changes, so dots already at the
            // right size cause no relayout.
            if (params.width != expandedDotWidth) {
                params.width = expandedDotWidth;
                childAt.setLayoutParams(params);
            }
        }
    }
}
