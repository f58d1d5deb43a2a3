package listeners;

import android.view.View;
import app.catalog2.FeaturedFilm;
import app.ui.handlers.CarouselViewHolder;
import java.util.List;

/** A click on the carousel (kind 5) opens the selected film through the carousel's callback. */
public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    public final CarouselViewHolder carousel;

    public MultiClickListener(int kind, CarouselViewHolder carousel) {
        this.kind = kind;
        this.carousel = carousel;
    }

    @Override
    public void onClick(View view) {
        List items = carousel.getItems();
        // Without a selection state, the first film is the one opened.
        int selected = carousel.selection != null ? carousel.selection.selected : 0;
        // A selection out of range does nothing, and an empty carousel is one such case.
        if (selected >= 0 && selected < items.size()) {
            carousel.callbacks.invoke(((FeaturedFilm) items.get(selected)).movie);
        }
    }
}
