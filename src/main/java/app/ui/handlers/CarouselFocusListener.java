package app.ui.handlers;

import android.view.View;

/**
 * Frame focus shows the footer, and scheduleAutoAdvance then stops auto-advance while the frame is
 * focused.
 */
public final class CarouselFocusListener implements View.OnFocusChangeListener {
    public final CarouselViewHolder carousel;

    public CarouselFocusListener(CarouselViewHolder carousel) {
        this.carousel = carousel;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        CarouselViewHolder carousel = this.carousel;
        // INVISIBLE, not GONE, so the footer keeps its layout space while hidden.
        carousel.footerText.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
        carousel.scheduleAutoAdvance();
    }
}
