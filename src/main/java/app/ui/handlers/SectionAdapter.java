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
        return mainActivity.rowCount() + mainActivity.rows.size();
    }

    @Override
    public final int getItemViewType(int i) {
        return i < (this.activity.headerShown ? 1 : 0) ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int i) {
        onBindViewHolder(viewHolder, i, new ArrayList());
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int i, List list) {
        Intrinsics.checkNotNullParameter(list, "payloads");
        boolean z = !list.contains("status");
        MainActivity mainActivity = this.activity;
        if (viewHolder instanceof CarouselViewHolder) {
            CarouselViewHolder carouselViewHolder = (CarouselViewHolder) viewHolder;
            CarouselState state = mainActivity.carouselState;
            FilmAdapter adapter = carouselViewHolder.adapter;
            TextView notYet = carouselViewHolder.heading;
            Intrinsics.checkNotNullParameter(state, "state");
            carouselViewHolder.selection = state;
            Context context = carouselViewHolder.itemView.getContext();
            TextView textView = carouselViewHolder.titleText;
            Language language = (Language) state.language;
            String languageName = language != null ? language.name : null;
            textView.setText(context.getString(2131820662, languageName == null ? "" : languageName));
            boolean isEmpty = ((List) state.items).isEmpty();
            notYet.setText(!isEmpty ? null : context.getString(2131820674));
            notYet.setVisibility(!isEmpty ? 8 : 0);
            carouselViewHolder.frame.setFocusable(!isEmpty);
            if (adapter.films != ((List) state.items)) {
                List value = (List) state.items;
                Intrinsics.checkNotNullParameter(value, "<set-?>");
                adapter.films = value;
                adapter.notifyDataSetChanged();
            }
            int i2 = state.selected;
            int lastIndex = ((List) state.items).size() - 1;
            int clamp = kotlin.ranges.RangesKt.coerceAtMost(i2, lastIndex < 0 ? 0 : lastIndex);
            state.selected = clamp;
            LinearLayoutManager linearLayoutManager = carouselViewHolder.layoutManager;
            linearLayoutManager.scrollToPositionWithOffset(clamp, 0);
            ViewGroup dots = carouselViewHolder.dots;
            if (dots.getChildCount() != carouselViewHolder.getItems().size()) {
                dots.removeAllViews();
                int dotSizePx = (int) (8 * carouselViewHolder.density);
                int size = carouselViewHolder.getItems().size();
                for (int i3 = 0; i3 < size; i3++) {
                    View view = new View(carouselViewHolder.itemView.getContext());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dotSizePx, dotSizePx);
                    layoutParams.setMarginStart(dotSizePx / 2);
                    layoutParams.setMarginEnd(dotSizePx / 2);
                    dots.addView(view, layoutParams);
                }
            }
            carouselViewHolder.updateIndicators();
            carouselViewHolder.scheduleAutoAdvance();
            return;
        }
        if (!(viewHolder instanceof SectionViewHolder)) {
            return;
        }
        SectionViewHolder sectionViewHolder = (SectionViewHolder) viewHolder;
        if (i < mainActivity.rowCount()) {
            SectionState sectionState = (SectionState) mainActivity.visibleRows().get(i - (mainActivity.headerShown ? 1 : 0));
            if (sectionState == null) {
                throw null;
            }
            String string = mainActivity.getString(2131820588);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            sectionViewHolder.bind(string, null, sectionState.adapter, z);
            return;
        }
        RowLoader rowLoader = (RowLoader) mainActivity.rows.get(i - mainActivity.rowCount());
        sectionViewHolder.bind(rowLoader.row.title, rowLoader.error, rowLoader.adapter, z);
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        MainActivity mainActivity = this.activity;
        if (i == 0) {
            Object interpolator = CarouselViewHolder.SCROLL_INTERPOLATOR;
            View inflate = from.inflate(2131558451, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
            TorlanorApp app = mainActivity.app;
            if (app == null) {
                Intrinsics.throwUninitializedPropertyAccessException("app");
                throw null;
            }
            return new CarouselViewHolder(inflate, app.getImages(), new MainActivityHandler(mainActivity, 7));
        }
        View inflate2 = from.inflate(2131558454, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate2, "inflate(...)");
        return new SectionViewHolder(mainActivity, inflate2);
    }
}
