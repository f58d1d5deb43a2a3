package app.ui.tasks;

import android.view.View;
import android.view.ViewParent;
import androidx.recyclerview.widget.RecyclerView;
import com.pelnomex.einthusantv.ui.DetailActivity;
import com.pelnomex.einthusantv.ui.UpdateActivity;

/**
 * Focus moves posted once a screen is laid out: kind 4 focuses the detail screen's Play, kind 5 the given view, kind 7
 * scrolls a card's or footer's row so the item is in view, kind 8 focuses the update screen's main button.
 */
public final class PlayerEventTask implements Runnable {
    public final int kind;
    public final Object target;

    public PlayerEventTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                ((DetailActivity) target).playButton.requestFocus();
                return;
            case 5:
                ((View) target).requestFocus();
                return;
            case 8:
                ((UpdateActivity) target).primaryButton.requestFocus();
                return;
            default:
                // Every kind other than 4, 5 and 8 is the row scroll.
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) target;
                ViewParent parent = holder.itemView.getParent();
                // The position is read at run time, since the holder may have moved or been
                // recycled since it was posted.
                int position = holder.getBindingAdapterPosition();
                // A detached holder, or one no longer in its adapter, is not scrolled.
                if (parent instanceof RecyclerView && position != RecyclerView.NO_POSITION) {
                    ((RecyclerView) parent).smoothScrollToPosition(position);
                }
        }
    }
}
