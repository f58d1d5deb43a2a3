/*
 * Outline for the seal view: a pill anchored at its right edge that starts further left as the
 * open fraction rises.
 */
package app.ui.handlers;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.pelnomex.einthusantv.ui.MustWatchSealView;

public final class SealOutlineProvider extends ViewOutlineProvider {
    public final MustWatchSealView seal;

    public SealOutlineProvider(MustWatchSealView seal) {
        this.seal = seal;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        MustWatchSealView seal = this.seal;
        float width = ((float) seal.getWidth()) - ((float) seal.getHeight());
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(outline, "outline");
        // Width 300, height 100, fraction 0.25: (300-100)*0.75 = 150, so the rect spans x 150 to
        // 300 with radius 50; negative values are clamped to 0.
        float left = width * (1.0f - seal.getOpenFraction());
        if (left < 0.0f) {
            left = 0.0f;
        }
        outline.setRoundRect((int) left, 0, seal.getWidth(), seal.getHeight(), ((float) seal.getHeight()) / 2.0f);
    }
}
