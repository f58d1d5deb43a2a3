/*
 * Defers one of three unrelated actions behind a single Runnable. kind selects the branch, target
 * is cast to the type that branch needs, and position carries its int argument. Each branch ends
 * in return, so no case falls into the next. A target whose type does not match its kind makes run
 * throw ClassCastException. The three-argument constructor takes kind and target freely, while the
 * ExoPlayerImplInternal constructor always fixes kind 2 and so always reaches the default branch.
 */
package app.ui.handlers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import analytics.AnalyticsEvent;
import analytics.DefaultAnalyticsCollector;
import exoplayer.AudioFocusListener;
import exoplayer.AudioFocusManager;
import exoplayer.ComponentListener;
import exoplayer.ExoPlayerImpl;
import exoplayer.ExoPlayerImplInternal;

/**
 * Runnable dispatching on kind: 0 focuses a list item, 1 applies an audio focus change, anything
 * else runs the track-related collector step on the playback thread.
 */
public final class DelayedAction implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * Adapter position for kind 0 and the audio focus change code for kind 1.
     */
    public final int position;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                RecyclerView holder = (RecyclerView) this.target;
                int position = this.position;
                // Looks up the holder currently bound at that position; if none is bound, for
                // example because it is off screen or a layout is pending, the result is null and
                // focus does not move.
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
                AudioFocusListener holder = (AudioFocusListener) this.target;
                int position = this.position;
                AudioFocusManager manager = holder.manager;
                // Audio focus change: -3 and -2 are transient losses, -1 a full loss, 1 a gain.
                if (position == -3 || position == -2) {
                    // -3 lowers the state to 4 without touching the player; only -2 also pauses
                    // through updatePlayWhenReady before setting state 3.
                    if (position != -2) {
                        manager.setAudioFocusState(4);
                    } else {
                        ComponentListener listener = manager.playerControl;
                        if (listener != null) {
                            ExoPlayerImpl player = listener.player;
                            player.updatePlayWhenReady(0, 1, player.getPlayWhenReady());
                        }
                        manager.setAudioFocusState(3);
                    }
                } else if (position != 1) {
                    if (position != -1) {
                        // Any code other than -3, -2, -1 or 1 only logs a warning and leaves both
                        // the state and the player untouched.
                        android.util.Log.w("AudioFocusManager", "Unknown focus change type: " + position);
                    } else {
                        // On a full loss the player is updated first, then focus is abandoned and
                        // the state set to 1; with no playerControl attached, only the focus and
                        // state change.
                        ComponentListener listener = manager.playerControl;
                        if (listener != null) {
                            ExoPlayerImpl player = listener.player;
                            player.updatePlayWhenReady(-1, 2, player.getPlayWhenReady());
                        }
                        manager.abandonAudioFocusIfHeld();
                        manager.setAudioFocusState(1);
                    }
                } else {
                    // On a gain the state is set to 2 before the player is told, which is the
                    // reverse of the order in the loss branches.
                    manager.setAudioFocusState(2);
                    ComponentListener listener = manager.playerControl;
                    if (listener != null) {
                        ExoPlayerImpl player = listener.player;
                        player.updatePlayWhenReady(1, 1, player.getPlayWhenReady());
                    }
                }
            }
            return;
            default: {
                ExoPlayerImplInternal thread = (ExoPlayerImplInternal) this.target;
                DefaultAnalyticsCollector collector = thread.analyticsCollector;
                // The event time is taken when run executes, not when the action was created.
                collector.sendEvent(collector.generateCurrentPlayerMediaPeriodEventTime(), 1033, new AnalyticsEvent(14));
            }
            return;
        }
    }

    public DelayedAction(int position, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    public DelayedAction(ExoPlayerImplInternal target, int position, boolean flag) {
        this.kind = 2;
        this.target = target;
        this.position = position;
    }
}
