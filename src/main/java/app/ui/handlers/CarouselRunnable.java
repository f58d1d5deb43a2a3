/*
 * Runnable for carousel timing, chosen by kind: 0 is the auto-advance tick, and any other kind
 * returns the pager to rest after an edge bounce.
 */
package app.ui.handlers;

import android.view.View;

import app.carousel.CarouselState;

public final class CarouselRunnable implements Runnable {
    public final int kind;
    public final CarouselViewHolder carousel;

    public CarouselRunnable(CarouselViewHolder carousel, int kind) {
        this.kind = kind;
        this.carousel = carousel;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        CarouselViewHolder carousel = this.carousel;
        switch (kind) {

            case 0: {
                View itemView = carousel.itemView;
                // Same conditions as scheduleAutoAdvance, so a tick that arrives after focus or
                // attachment changed does nothing and is not reposted.
                if (carousel.getItems().size() > 1 && !carousel.frame.isFocused() && itemView.isAttachedToWindow()) {
                    if (itemView.hasWindowFocus()) {
                        CarouselState state = carousel.selection;
                        // Wraps past the end: with 3 items, selected 2 becomes (2 + 1) % 3 = 0.
                        carousel.selectItem(((state != null ? state.selected : 0) + 1) % carousel.getItems().size());
                    }
                    // Also reposted when the window lacks focus, so the timer keeps checking every
                    // 8 s without advancing until focus returns.
                    carousel.scheduleAutoAdvance();
                }
                break;
            }

            // Moves the pager back to rest after the edge nudge.
            default:
                carousel.pager.animate().translationX(0f).setDuration(160L).start();
                break;
        }
    }
}
