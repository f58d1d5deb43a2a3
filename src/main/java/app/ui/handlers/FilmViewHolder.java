/*
 * Caches the views of one film page for FilmAdapter and keeps a link to the owning carousel, whose
 * image loader and selection the adapter reads through it. The view lookups happen once per
 * holder, so each bind only sets content.
 */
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
 * Built only by FilmAdapter.onCreateViewHolder; recycled pages keep these references across binds.
 */
public final class FilmViewHolder extends ViewHolder {
    public final ImageView backdrop;
    public final ImageView poster;
    /**
     * Kept as a plain View because only its visibility is changed.
     */
    public final View mustWatchMark;
    public final TextView title;
    public final TextView subtitle;
    public final LinearLayout tagsLayout;
    public final RatingPieView ratingPie;
    public final TextView yearText;
    public final TextView directorText;
    public final CarouselViewHolder carousel;
    /**
     * Pixel size of a dimension resource, converted by getDimensionPixelSize; FilmAdapter passes
     * it as the third argument to each image load.
     */
    public final int spacing;

    public FilmViewHolder(CarouselViewHolder carousel, View view) {
        super(view);
        this.carousel = carousel;
        View backdropView = view.findViewById(2131362052);
        this.backdrop = (ImageView) backdropView;
        View posterView = view.findViewById(2131362059);
        this.poster = (ImageView) posterView;
        View markView = view.findViewById(2131362057);
        this.mustWatchMark = markView;
        View titleView = view.findViewById(2131362056);
        this.title = (TextView) titleView;
        View subtitleView = view.findViewById(2131362060);
        this.subtitle = (TextView) subtitleView;
        View tagsView = view.findViewById(2131362053);
        this.tagsLayout = (LinearLayout) tagsView;
        View pieView = view.findViewById(2131362058);
        this.ratingPie = (RatingPieView) pieView;
        View yearView = view.findViewById(2131362054);
        this.yearText = (TextView) yearView;
        View directorView = view.findViewById(2131362055);
        this.directorText = (TextView) directorView;
        this.spacing = view.getResources().getDimensionPixelSize(2131165329);
        // The backdrop shows the same image as the poster, blurred.
        this.backdrop.setRenderEffect(RenderEffect.createBlurEffect(40.0f, 40.0f, Shader.TileMode.CLAMP));
    }
}
