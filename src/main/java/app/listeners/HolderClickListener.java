package app.listeners;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.handlers.MovieListAdapter;

/** A click on a row's card (kind 7) opens its movie; on the row's footer (kind 8) it loads more. */
public final class HolderClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.ViewHolder holder;

    public HolderClickListener(int kind, RecyclerView.ViewHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        MovieListAdapter adapter = (MovieListAdapter) holder.getBindingAdapter();
        // The position is read at click time, so a card that has moved since binding still opens
        // its own movie.
        int position = holder.getBindingAdapterPosition();
        // A holder being removed or recycled has no adapter or position, and the click is dropped.
        if (adapter == null || position == RecyclerView.NO_POSITION) {
            return;
        }
        if (kind == 7) {
            adapter.getCallback().invoke(adapter.movies.get(position));
        } else {
            adapter.getCallable().invoke();
        }
    }
}
