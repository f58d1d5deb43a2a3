package input;

import android.view.KeyEvent;
import android.view.ViewParent;
import androidx.recyclerview.widget.RecyclerView;

/** D-pad keys on a row's items: left on the first item and right on the last stay in the row. */
public abstract class KeyNavigation {
    /**
     * True consumes the key, so focus cannot leave the row sideways. A detached or unbound holder
     * gives false. A one-item row blocks both directions.
     */
    public static boolean handleKey(RecyclerView.ViewHolder holder, int keyCode) {
        ViewParent parent = holder.itemView.getParent();
        RecyclerView.Adapter adapter = holder.getBindingAdapter();
        int position = holder.getBindingAdapterPosition();
        if (!(parent instanceof RecyclerView) || adapter == null || position == RecyclerView.NO_POSITION) {
            return false;
        }
        return (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && position == 0)
                || (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && position == adapter.getItemCount() - 1);
    }
}
