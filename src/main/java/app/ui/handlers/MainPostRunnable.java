/*
 * Work posted for the main screen. Kind 0 shows the update button if one is still pending. Any
 * other kind focuses the frame of the carousel in the first row, but only when that row is bound
 * and its frame is focusable. That branch throws if rowsList is unset.
 */
package app.ui.handlers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnomex.einthusantv.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MainPostRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public MainPostRunnable(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        MainActivity mainActivity = this.activity;
        switch (kind) {
            case 0:
                // Checked when the runnable runs rather than when it is posted, so a flag cleared
                // in between skips the button.
                if (mainActivity.updateButtonPending) {
                    mainActivity.showUpdateButton();
                    return;
                }
                return;
            default:
                RecyclerView recyclerView = mainActivity.rowsList;
                if (recyclerView != null) {
                    // This is null when position 0 has no bound holder, and then nothing is
                    // focused.
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
                    // Any other holder type at position 0 is treated as absent, so the cast below
                    // cannot fail.
                    if (!(holder instanceof CarouselViewHolder)) {
                        holder = null;
                    }
                    CarouselViewHolder carousel = (CarouselViewHolder) holder;
                    if (carousel != null) {
                        View frame = carousel.frame;
                        if (frame.isFocusable()) {
                            frame.requestFocus();
                            return;
                        }
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("rowsList");
                throw null;
        }
    }
}
