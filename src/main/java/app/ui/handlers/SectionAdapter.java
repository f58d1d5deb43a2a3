/*
 * Feeds the main screen's vertical list. The first rowCount positions hold the optional carousel
 * header followed by fixed sections, and one section per row loader comes after them. Binding
 * reads all state from the activity, so the activity's fields must be updated before items are
 * notified. A "status" payload updates texts without swapping a section's inner adapter.
 */
package app.ui.handlers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.catalog.Language;
import app.carousel.CarouselState;

import com.pelnomex.einthusantv.TorlanorApp;
import com.pelnomex.einthusantv.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SectionAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {

    public final MainActivity activity;

    public SectionAdapter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        MainActivity mainActivity = this.activity;
        // rowCount covers the header and the fixed sections; the row loaders follow it.
        return mainActivity.rowCount() + mainActivity.rows.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // View type 0, the carousel, is used only at position 0 while headerShown is set; every
        // other position is type 1.
        return position < (this.activity.headerShown ? 1 : 0) ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        // Binding with an empty payload list counts as a full bind, because no "status" marker is
        // present.
        onBindViewHolder(holder, position, new ArrayList());
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position, List list) {
        Intrinsics.checkNotNullParameter(list, "payloads");
        // A "status" payload means only texts changed, so the section's inner adapter is not
        // reattached.
        boolean bindList = !list.contains("status");
        MainActivity mainActivity = this.activity;
        if (holder instanceof CarouselViewHolder) {
            CarouselViewHolder carousel = (CarouselViewHolder) holder;
            CarouselState state = mainActivity.carouselState;
            FilmAdapter adapter = carousel.adapter;
            TextView notYet = carousel.heading;
            Intrinsics.checkNotNullParameter(state, "state");
            carousel.selection = state;
            Context context = carousel.itemView.getContext();
            TextView titleText = carousel.titleText;
            Language language = (Language) state.language;
            String languageName = language != null ? language.name : null;
            // The language name fills the title format; a missing language gives an empty string.
            titleText.setText(context.getString(2131820662, languageName == null ? "" : languageName));
            boolean isEmpty = ((List) state.items).isEmpty();
            // With no items the heading shows the empty message and the frame cannot take focus.
            notYet.setText(!isEmpty ? null : context.getString(2131820674));
            notYet.setVisibility(!isEmpty ? View.GONE : View.VISIBLE);
            carousel.frame.setFocusable(!isEmpty);
            // Compares references, so the film adapter is reset only when the state holds a
            // different list object.
            if (adapter.films != ((List) state.items)) {
                List value = (List) state.items;
                Intrinsics.checkNotNullParameter(value, "<set-?>");
                adapter.films = value;
                adapter.notifyDataSetChanged();
            }
            int selected = state.selected;
            int lastIndex = ((List) state.items).size() - 1;
            // Caps the selection at the last item, e.g. selected 7 with 5 items becomes 4, and any
            // selection becomes 0 with no items; values below 0 are not raised.
            int clamp = kotlin.ranges.RangesKt.coerceAtMost(selected, lastIndex < 0 ? 0 : lastIndex);
            state.selected = clamp;
            LinearLayoutManager layoutManager = carousel.layoutManager;
            layoutManager.scrollToPositionWithOffset(clamp, 0);
            ViewGroup dots = carousel.dots;
            // Dots are rebuilt only when their count differs from the item count; each is 8 dp
            // square with half that as start and end margins, e.g. density 2.0 gives 16 px dots
            // and 8 px margins.
            if (dots.getChildCount() != carousel.getItems().size()) {
                dots.removeAllViews();
                int dotSizePx = (int) (8 * carousel.density);
                int size = carousel.getItems().size();
                for (int dot = 0; dot < size; dot++) {
                    View view = new View(carousel.itemView.getContext());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dotSizePx, dotSizePx);
                    layoutParams.setMarginStart(dotSizePx / 2);
                    layoutParams.setMarginEnd(dotSizePx / 2);
                    dots.addView(view, layoutParams);
                }
            }
            carousel.updateIndicators();
            carousel.scheduleAutoAdvance();
            return;
        }
        if (!(holder instanceof SectionViewHolder)) {
            return;
        }
        SectionViewHolder section = (SectionViewHolder) holder;
        if (position < mainActivity.rowCount()) {
            // Fixed sections skip the header slot, e.g. with the header shown, position 1 maps to
            // visibleRows index 0.
            SectionState sectionState = (SectionState) mainActivity.visibleRows().get(position - (mainActivity.headerShown ? 1 : 0));
            if (sectionState == null) {
                throw null;
            }
            String title = mainActivity.getString(2131820588);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            section.bind(title, null, sectionState.adapter, bindList);
            return;
        }
        // Row loaders start right after rowCount, e.g. with rowCount 3, position 3 maps to rows
        // index 0.
        RowLoader rowLoader = (RowLoader) mainActivity.rows.get(position - mainActivity.rowCount());
        // The row's error text, if any, becomes the section subtitle.
        section.bind(rowLoader.row.title, rowLoader.error, rowLoader.adapter, bindList);
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        MainActivity mainActivity = this.activity;
        // The second argument is the view type: 0 builds the carousel holder, and any other value
        // builds a section holder.
        if (position == 0) {
            View carouselView = inflater.inflate(2131558451, parent, false);
            Intrinsics.checkNotNullExpressionValue(carouselView, "inflate(...)");
            TorlanorApp app = mainActivity.app;
            if (app == null) {
                Intrinsics.throwUninitializedPropertyAccessException("app");
                throw null;
            }
            return new CarouselViewHolder(carouselView, app.getImages(), new MainActivityHandler(mainActivity, 7));
        }
        View sectionView = inflater.inflate(2131558454, parent, false);
        Intrinsics.checkNotNullExpressionValue(sectionView, "inflate(...)");
        return new SectionViewHolder(mainActivity, sectionView);
    }
}
