package app.ui.handlers;

import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnomex.einthusantv.ui.RatingPieView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * Holds the views of one featured-film page and the carousel that owns it, whose image loader and
 * selection the adapter uses.
 */
public final class FilmViewHolder extends ViewHolder {
    public final ImageView backdrop;
    public final ImageView poster;
    public final View card;
    public final TextView title;
    public final TextView subtitle;
    public final LinearLayout tagsLayout;
    public final RatingPieView ratingPie;
    public final TextView yearText;
    public final TextView directorText;
    public final CarouselViewHolder carousel;
    public final int spacing;

    public FilmViewHolder(CarouselViewHolder carousel, View view) {
        super(view);
        this.carousel = carousel;
        View requireViewById = view.findViewById(2131362052);
        this.backdrop = (ImageView) requireViewById;
        View requireViewById2 = view.findViewById(2131362059);
        this.poster = (ImageView) requireViewById2;
        View requireViewById3 = view.findViewById(2131362057);
        this.card = requireViewById3;
        View requireViewById4 = view.findViewById(2131362056);
        this.title = (TextView) requireViewById4;
        View requireViewById5 = view.findViewById(2131362060);
        this.subtitle = (TextView) requireViewById5;
        View requireViewById6 = view.findViewById(2131362053);
        this.tagsLayout = (LinearLayout) requireViewById6;
        View requireViewById7 = view.findViewById(2131362058);
        this.ratingPie = (RatingPieView) requireViewById7;
        View requireViewById8 = view.findViewById(2131362054);
        this.yearText = (TextView) requireViewById8;
        View requireViewById9 = view.findViewById(2131362055);
        this.directorText = (TextView) requireViewById9;
        // Pixel spacing passed to the image loader with each cover load.
        this.spacing = view.getResources().getDimensionPixelSize(2131165329);
        // The backdrop shows the same image as the poster, blurred.
        this.backdrop.setRenderEffect(RenderEffect.createBlurEffect(40.0f, 40.0f, Shader.TileMode.CLAMP));
    }
}
