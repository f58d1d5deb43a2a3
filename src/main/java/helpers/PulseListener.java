package helpers;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

/** Applies a pulse animation's value to a drawable's alpha (kind 1). */
public final class PulseListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Drawable drawable;

    public PulseListener(int kind, Drawable drawable) {
        this.kind = kind;
        this.drawable = drawable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must run over ints, since a float animator fails this cast. Alpha takes 0
        // to 255.
        drawable.setAlpha((Integer) animation.getAnimatedValue());
    }
}
