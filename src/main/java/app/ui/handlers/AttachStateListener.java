/*
 * Reacts to a view joining or leaving a window, for one of three targets chosen by kind: 0 is a
 * carousel, 1 is a cascading popup, and any other value is a standard popup. On attach only the
 * carousel acts, restarting its auto-advance timer. On detach the carousel drops its pending tick.
 * Either popup removes its global layout listener and then unregisters this listener from the
 * view.
 */
package app.ui.handlers;

import android.view.View;
import android.view.ViewTreeObserver;

import menu.CascadingPopup;
import menu.StandardPopup;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    /**
     * Selects both the target's type and which branch runs; it must match the object passed as
     * target, or the cast fails.
     */
    public final int kind;
    public final Object target;

    public AttachStateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void attachHook(View v) {}

    private final void detachHook(View v) {}

    @Override
    public final void onViewAttachedToWindow(View v) {
        switch (this.kind) {
            case 0: {
                ((CarouselViewHolder) this.target).scheduleAutoAdvance();
                return;
            }

            default:
                return;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        switch (this.kind) {
            case 0: {
                // The carousel posts and removes its one shared runnable on this same item view,
                // so removing it here stops a queued advance from firing after the view leaves the
                // window.
                v.removeCallbacks(((CarouselViewHolder) this.target).autoAdvance);
                return;
            }

            case 1: {
                CascadingPopup popup = (CascadingPopup) this.target;
                ViewTreeObserver viewTreeObserver = popup.treeObserver;
                if (viewTreeObserver != null) {
                    // A ViewTreeObserver goes dead once its view tree changes, and calls on a dead
                    // one throw, so the live observer is fetched again from v before removing.
                    if (!viewTreeObserver.isAlive()) {
                        popup.treeObserver = v.getViewTreeObserver();
                    }
                    popup.treeObserver.removeGlobalOnLayoutListener(popup.globalLayoutListener);
                }
                // Popup listeners unregister themselves here, while the carousel listener stays
                // attached for the holder's reuse.
                v.removeOnAttachStateChangeListener(this);
                return;
            }

            default: {
                StandardPopup popup = (StandardPopup) this.target;
                ViewTreeObserver viewTreeObserver2 = popup.treeObserver;
                if (viewTreeObserver2 != null) {
                    if (!viewTreeObserver2.isAlive()) {
                        popup.treeObserver = v.getViewTreeObserver();
                    }
                    popup.treeObserver.removeGlobalOnLayoutListener(popup.globalLayoutListener);
                }
                v.removeOnAttachStateChangeListener(this);
                return;
            }
        }
    }
}
