/*
 * List footer row: one TextView that gets focus, key and click listeners at construction and whose
 * text is set by updateLabel.
 */
package app.ui.handlers;

import android.widget.TextView;

import app.catalog2.DispatchTask;
import app.listeners.HolderClickListener;

public final class FooterViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final TextView label;

    public FooterViewHolder(TextView label) {
        super(label);
        this.label = label;
        MovieUiHelpers.setFocusListeners(label, null, new DispatchTask(4, this), 6);
        label.setOnKeyListener(new CarouselKeyListener(this, 2));
        label.setOnClickListener(new HolderClickListener(8, this));
    }

    public final void updateLabel(LoadState state) {
        // LOADING and RETRY each get their own string; LOAD_MORE, or a null state, gets the last
        // one.
        this.label.setText(state == LoadState.LOADING ? 2131820674 : state == LoadState.RETRY ? 2131820695 : 2131820673);
    }
}
