// Stand-in for androidx.core's ViewPropertyAnimatorCompat as the animation-set copy in SignInCoordinator's second role
// (which nothing starts) reaches it: its private view reference and its start delay and listener.
package anim;

import android.view.View;
import java.lang.ref.WeakReference;

public final class ActiveAnimation {
    public final WeakReference<View> viewRef;

    public ActiveAnimation(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    public void cancel() {
        View view = viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }
    }

    public void setStartDelay(long delay) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().setStartDelay(delay);
        }
    }

    /**
     * The listener is ignored, unlike ViewPropertyAnimatorCompat, which sets it on the view's
     * animator.
     */
    public void setListener(viewanim.AnimatorCallback listener) {
    }
}
