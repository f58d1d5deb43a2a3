package app.ui.handlers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.catalog.Language;
import app.home.CarouselState;

import com.pelnomex.einthusantv.TorlanorApp;
import com.pelnomex.einthusantv.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SectionAdapter extends M0.J_2 {

    public final MainActivity activity;

    public SectionAdapter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int a() {
        MainActivity mainActivity = this.activity;
        return mainActivity.rowCount() + mainActivity.rows.size();
    }

    @Override
    public final int b(int i) {
        return i < (this.activity.headerShown ? 1 : 0) ? 0 : 1;
    }

    @Override
    public final void d(M0.f0_2 viewHolder, int i) {
        e(viewHolder, i, new ArrayList());
    }

    @Override
    public final void e(M0.f0_2 viewHolder, int i, List list) {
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
            Context context = carouselViewHolder.a.getContext();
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
                adapter.a_3.a();
            }
            int i2 = state.selectedIndex;
            int lastIndex = ((List) state.items).size() - 1;
            int clamp = a.a_2.h(i2, lastIndex < 0 ? 0 : lastIndex);
            state.selectedIndex = clamp;
            LinearLayoutManager linearLayoutManager = carouselViewHolder.layoutManager;
            linearLayoutManager.w = clamp;
            linearLayoutManager.x = 0;
            M0.D_2 savedState = linearLayoutManager.y;
            if (savedState != null) {
                savedState.i = -1;
            }
            linearLayoutManager.h0();
            ViewGroup dots = carouselViewHolder.dots;
            if (dots.getChildCount() != carouselViewHolder.getItems().size()) {
                dots.removeAllViews();
                int dotSizePx = (int) (8 * carouselViewHolder.density);
                int size = carouselViewHolder.getItems().size();
                for (int i3 = 0; i3 < size; i3++) {
                    View view = new View(carouselViewHolder.a.getContext());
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
        int i4 = MainActivity.INITIAL_MODE;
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
    public final M0.f0_2 f(ViewGroup viewGroup, int i) {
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
