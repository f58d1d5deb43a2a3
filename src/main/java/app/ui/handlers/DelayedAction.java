package app.ui.handlers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Runnable dispatching on kind: 0 focuses a list item, 1 applies an audio focus change, anything
 * else runs the track-related collector step on a Y.F target.
 */
public final class DelayedAction implements Runnable {
    public final int kind;
    public final Object target;
    public final int position;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                RecyclerView holder = (RecyclerView) this.target;
                int position = this.position;
                // The holder is null when nothing is bound at that position, so focus is requested
                // only if an item view exists.
                androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder = holder.findViewHolderForAdapterPosition(position);
                if (viewHolder != null) {
                    View itemView = viewHolder.itemView;
                    if (itemView != null) {
                        itemView.requestFocus();
                    }
                }
            }
            return;
            case 1: {
                Y.b_2 holder = (Y.b_2) this.target;
                int position = this.position;
                Y.c_2 manager = holder.b;
                // Audio focus change: -3 and -2 are transient losses, -1 a full loss, 1 a gain.
                if (position == -3 || position == -2) {
                    // -3 lowers the state to 4 without touching the player; only -2 also pauses
                    // through Q before setting state 3.
                    if (position != -2) {
                        manager.b(4);
                    } else {
                        Y.w_2 listener = manager.c;
                        if (listener != null) {
                            Y.z_2 player = listener.i;
                            player.Q(0, 1, player.y());
                        }
                        manager.b(3);
                    }
                } else if (position != 1) {
                    if (position != -1) {
                        android.util.Log.w("AudioFocusManager", "Unknown focus change type: " + position);
                    } else {
                        Y.w_2 listener2 = manager.c;
                        if (listener2 != null) {
                            Y.z_2 player2 = listener2.i;
                            player2.Q(-1, 2, player2.y());
                        }
                        // Full loss releases focus before recording state 1, so no later gain is
                        // expected.
                        manager.a();
                        manager.b(1);
                    }
                } else {
                    // State is set to 2 before the player is resumed.
                    manager.b(2);
                    Y.w_2 listener3 = manager.c;
                    if (listener3 != null) {
                        Y.z_2 player3 = listener3.i;
                        player3.Q(1, 1, player3.y());
                    }
                }
            }
            return;
            default: {
                Y.F thread = (Y.F) this.target;
                Z.e_2 collector = thread.F_2;
                int trackIndex = thread.i[this.position].j;
                collector.L(collector.K(), 1033, new Z.b_2(14));
            }
            return;
        }
    }

    public DelayedAction(int position, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    /**
     * The flag is ignored; this constructor always selects the default branch.
     */
    public DelayedAction(Y.F target, int position, boolean flag) {
        this.kind = 2;
        this.target = target;
        this.position = position;
    }
}
