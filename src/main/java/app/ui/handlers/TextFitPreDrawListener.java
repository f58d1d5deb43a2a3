/*
 * Shrinks a detail-screen text view to a smaller dimension resource when its text wraps past one
 * line, checking only once, just before the first draw.
 */
package app.ui.handlers;

import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.pelnomex.einthusantv.ui.DetailActivity;
import android.util.TypedValue;

public final class TextFitPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final TextView textView;
    public final DetailActivity activity;

    public TextFitPreDrawListener(TextView textView, DetailActivity detailActivity) {
        this.textView = textView;
        this.activity = detailActivity;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        TextView textView = this.textView;
        // The listener removes itself first, so it runs once and the size change cannot start
        // another check.
        textView.getViewTreeObserver().removeOnPreDrawListener(this);
        if (textView.getLineCount() <= 1) {
            return true;
        }
        // Text that wraps gets the smaller size and is laid out again.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity.getResources().getDimension(2131165286));
        return false;
    }
}
