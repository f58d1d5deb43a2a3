/*
 * Handles the result of a favorite save: when the save failed and the screen still shows the value
 * being saved, it restores the opposite value and redraws the button.
 */
package app.ui.handlers;

import com.pelnomex.einthusantv.ui.DetailActivity;

public final class DetailToggleAction implements kotlin.jvm.functions.Function1 {
    public final DetailActivity activity;
    public final boolean enabled;

    public DetailToggleAction(DetailActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object argument) {
        app.task.Result result = (app.task.Result) argument;
        // A failed save rolls the favorite toggle back.
        if (result.value instanceof app.task.Result.Failure) {
            DetailActivity detailActivity = this.activity;
            // A later click may already have changed the flag; then it is left alone so the newer
            // choice is kept.
            if (detailActivity.isFavorite == this.enabled) {
                detailActivity.isFavorite = !this.enabled;
                detailActivity.updateFavoriteButton();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
