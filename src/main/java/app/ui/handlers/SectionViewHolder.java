/*
 * Holds the views of one section: a title, an optional subtitle and a horizontal movie list. bind
 * sets the texts and, when asked, attaches the given adapter.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnomex.einthusantv.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SectionViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public final TextView titleView;
    public final TextView subtitleView;
    public final RecyclerView recyclerView;

    public SectionViewHolder(MainActivity activity, View itemView) {
        super(itemView);
        this.titleView = (TextView) itemView.findViewById(2131362028);
        this.subtitleView = (TextView) itemView.findViewById(2131362027);
        RecyclerView rowList = (RecyclerView) itemView.findViewById(2131362026);
        // Each section list scrolls horizontally and shares the activity's recycled view pool, so
        // item views are reused across sections.
        rowList.setLayoutManager(new LinearLayoutManager(rowList.getContext(), RecyclerView.HORIZONTAL, false));
        rowList.setRecycledViewPool(activity.activityRegistry);
        MovieUiHelpers.disableItemChangeAnimation(rowList);
        this.recyclerView = rowList;
    }

    public final void bind(String title, String subtitle, MovieListAdapter adapter, boolean attachAdapter) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        this.titleView.setText(title);
        this.subtitleView.setText(subtitle);
        // A null subtitle hides the view, so only a section given a message shows one.
        this.subtitleView.setVisibility(subtitle == null ? View.GONE : View.VISIBLE);
        // An adapter that is already attached is not set again, which would otherwise rebuild the
        // list's views on every bind.
        if (attachAdapter && this.recyclerView.getAdapter() != adapter) {
            this.recyclerView.setAdapter(adapter);
        }
    }
}
