/*
 * Routes clicks on the detail screen's buttons by kind: kind 0 resumes playback from the saved
 * position, kind 1 plays from the start, and any other kind flips the favorite flag. The flipped
 * flag is shown on the button at once, then saved on a background task by FavoriteWriter, and
 * DetailToggleAction undoes the flip if that save fails.
 */
package app.ui.handlers;

import android.view.View;

import com.pelnomex.einthusantv.ui.DetailActivity;
import app.task.TaskRunner;

public final class DetailClickHandler implements View.OnClickListener {
    public final int kind;
    public final DetailActivity activity;

    public DetailClickHandler(DetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        final DetailActivity detailActivity = this.activity;
        switch (kind) {
            case 0:
                // Plays once the start position is known, otherwise marks playback as pending.
                Long startPosition = detailActivity.startPosition;
                if (startPosition != null) {
                    detailActivity.playMovie(startPosition.longValue());
                    return;
                } else {
                    detailActivity.ready = true;
                    return;
                }
            case 1:
                // Kind 1 ignores any saved position and always starts at 0 ms.
                detailActivity.playMovie(0L);
                return;
            default:
                detailActivity.isFavorite = !detailActivity.isFavorite;
                detailActivity.updateFavoriteButton();
                // Read after the flip, so the save and its possible rollback both use the value
                // this click set, even if later clicks change the flag again.
                final boolean favorite = detailActivity.isFavorite;
                TaskRunner.submit(new FavoriteWriter(detailActivity, favorite),
                        new DetailToggleAction(detailActivity, favorite));
                return;
        }
    }
}
