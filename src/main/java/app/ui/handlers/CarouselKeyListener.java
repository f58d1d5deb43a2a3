/*
 * Key handler shared by three holder types, chosen by kind: 0 runs the carousel's own left and
 * right navigation, while 1 and any other value pass the key code to KeyNavigation.handleKey for a
 * movie or footer holder. For the carousel, a step inside the item range selects the neighbouring
 * item through selectItem. A step past either end plays a short bounce that CarouselRunnable kind
 * 1 undoes.
 */
package app.ui.handlers;

import android.view.KeyEvent;
import android.view.View;

import app.carousel.CarouselState;
import input.KeyNavigation;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class CarouselKeyListener implements View.OnKeyListener {
    public final int kind;
    public final ViewHolder target;

    public CarouselKeyListener(ViewHolder target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        int kind = this.kind;
        ViewHolder target = this.target;
        switch (kind) {

            case 0: {
                CarouselViewHolder carousel = (CarouselViewHolder) target;
                int direction;
                // Any key but D-pad left and right is left for the default handling.
                if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
                        return false;
                    }
                    direction = 1;
                } else {
                    direction = -1;
                }
                // Only ACTION_DOWN moves the selection, but press and release both return true, so
                // neither reaches default key handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    int current;
                    CarouselState state = carousel.selection;
                    if (state != null) {
                        current = state.selected;
                    } else {
                        // With no state, the selection counts as item 0.
                        current = 0;
                    }
                    int next = current + direction;
                    // With no items the range is empty, so every press plays the bounce instead.
                    if (next >= 0 && next < carousel.getItems().size()) {
                        carousel.selectItem(next);
                    } else {
                        // At either end: nudge the pager and let it spring back.
                        View pager = carousel.pager;
                        pager.animate().cancel();
                        // Example: at item 0, left gives direction -1 and a shift of 14 × density
                        // px to the right for 90 ms; at the last item, right shifts the same
                        // amount left. Cancelling first keeps repeated presses from stacking
                        // animations.
                        pager.animate().translationX(-direction * 14 * carousel.density).setDuration(90L).withEndAction(new CarouselRunnable(carousel, 1)).start();
                    }
                }
                return true;
            }

            case 1: {
                return KeyNavigation.handleKey((MovieViewHolder) target, keyCode);
            }

            default: {
                return KeyNavigation.handleKey((FooterViewHolder) target, keyCode);
            }
        }
    }
}
