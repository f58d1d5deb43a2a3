package views;

import android.view.View;

/** Lets the synopsis take focus (to scroll it with the D-pad) only when its text is longer than its box. */
public final class ScrollFocusListener implements View.OnLayoutChangeListener {
    public final View scrollView;

    public ScrollFocusListener(View scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Rechecked on every layout, since new text or a new size can add or remove overflow; 1 is
        // downwards, -1 upwards.
        scrollView.setFocusable(scrollView.canScrollVertically(1) || scrollView.canScrollVertically(-1));
    }
}
