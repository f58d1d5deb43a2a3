package app.ui.tasks;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewParent;

/** Posted when a card or a row's footer takes focus (kind 7): scrolls its row so that the item is in view. */
public final class PlayerEventTask implements Runnable {
    public final int kind;
    public final RecyclerView.ViewHolder holder;

    public PlayerEventTask(int kind, RecyclerView.ViewHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void run() {
        ViewParent parent = holder.itemView.getParent();
        int position = holder.getBindingAdapterPosition();
        if (parent instanceof RecyclerView && position != RecyclerView.NO_POSITION) {
            ((RecyclerView) parent).smoothScrollToPosition(position);
        }
    }
}
