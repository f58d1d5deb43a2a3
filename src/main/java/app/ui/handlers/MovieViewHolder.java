/*
 * Holds the views of one movie card, looked up once from the item layout when the holder is
 * created so that binding code can reuse the fields. It also derives the seal size, the width left
 * for text and an accent color from resources. Finally it attaches focus, key and click listeners
 * to the whole item view.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnomex.einthusantv.ui.MustWatchSealView;
import com.pelnomex.einthusantv.ui.RatingBarView;

import app.handlers.ResultHandler;
import app.catalog2.DispatchTask;
import app.listeners.HolderClickListener;

public final class MovieViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ImageView posterView;
    public final TextView titleView;
    public final TextView yearView;
    public final RatingBarView ratingBar;
    public final TextView ratingTextView;
    public final MustWatchSealView mustWatchSeal;
    public final int sealSize;
    public final View infoContainer;
    public final float textWidth;
    public final int accentColor;

    public MovieViewHolder(View itemView) {
        super(itemView);
        // Each lookup is checked at once, so a layout missing any of these ids fails at
        // construction with a NullPointerException rather than later, during binding.
        View poster = itemView.findViewById(2131361876);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(poster, "findViewById(...)");
        this.posterView = (ImageView) poster;
        View title = itemView.findViewById(2131362097);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(title, "findViewById(...)");
        this.titleView = (TextView) title;
        View year = itemView.findViewById(2131361990);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(year, "findViewById(...)");
        this.yearView = (TextView) year;
        View bar = itemView.findViewById(2131362015);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bar, "findViewById(...)");
        this.ratingBar = (RatingBarView) bar;
        View ratingText = itemView.findViewById(2131362016);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(ratingText, "findViewById(...)");
        this.ratingTextView = (TextView) ratingText;
        View seal = itemView.findViewById(2131361993);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(seal, "findViewById(...)");
        this.mustWatchSeal = (MustWatchSealView) seal;
        // Read as whole pixels from a dimension resource; it is also the base of textWidth below.
        this.sealSize = itemView.getResources().getDimensionPixelSize(2131165267);
        View info = itemView.findViewById(2131361865);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(info, "findViewById(...)");
        this.infoContainer = info;
        // The integer subtraction runs first, then the float ones. A seal size of 200 with item
        // padding 8+8, info padding 4+4 and year padding 2+2 gives 200-16-8-4 = 172. Padding
        // changed after construction is not reflected.
        this.textWidth = (float) ((this.sealSize - itemView.getPaddingLeft()) - itemView.getPaddingRight()) - ((float) (info.getPaddingLeft() + info.getPaddingRight())) - ((float) (this.yearView.getPaddingLeft() + this.yearView.getPaddingRight()));
        this.accentColor = itemView.getContext().getColor(2131099764);
        MovieUiHelpers.setFocusListeners(itemView, new ResultHandler(3, this), new DispatchTask(3, this), 2);
        itemView.setOnKeyListener(new CarouselKeyListener(this, 1));
        itemView.setOnClickListener(new HolderClickListener(7, this));
    }
}
