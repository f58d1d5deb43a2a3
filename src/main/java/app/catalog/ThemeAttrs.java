/*
 * Holds attribute id arrays for reading theme values and the seal view's styleable attributes.
 */
package app.catalog;

import com.pelnomex.einthusantv.R;

public abstract class ThemeAttrs {
    public static final int[] themeAttrs = {R.attr.typeColor, R.attr.radiusChrome, R.attr.radiusCard, R.attr.radiusDialog};
    public static final int[] mustWatchSeal = R.styleable.MustWatchSealView;
}
