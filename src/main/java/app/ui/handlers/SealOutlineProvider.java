package app.ui.handlers;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.PathInterpolator;

import com.pelnomex.einthusantv.ui.MustWatchSealView;

/**
 * Clips the seal to a pill that widens from the right as openFraction grows.
 */
public final class SealOutlineProvider extends ViewOutlineProvider {
    public final MustWatchSealView seal;

    public SealOutlineProvider(MustWatchSealView mustWatchSealView) {
        this.seal = mustWatchSealView;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        PathInterpolator pathInterpolator = MustWatchSealView.OPEN_INTERPOLATOR;
        MustWatchSealView mustWatchSealView = this.seal;
        // The slidable range is width minus height, so a fully closed seal leaves a circle of
        // diameter equal to the height.
        float width = ((float) mustWatchSealView.getWidth()) - ((float) mustWatchSealView.getHeight());
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(outline, "outline");
        // E.g. width 300, height 100, openFraction 0.25 gives a left edge of 200 × 0.75 = 150.
        float h = width * (1.0f - mustWatchSealView.getOpenFraction());
        // Clamped so an openFraction above 1 cannot push the left edge negative.
        if (h < 0.0f) {
            h = 0.0f;
        }
        outline.setRoundRect((int) h, 0, mustWatchSealView.getWidth(), mustWatchSealView.getHeight(), ((float) mustWatchSealView.getHeight()) / 2.0f);
    }
}
