package media.hls;

import http.HttpStatusException;
import loading.LoadFailure;
import retry.FallbackChoice;

import android.net.Uri;
import android.os.SystemClock;

import java.util.HashMap;

/**
 * Excludes a playlist that failed with certain HTTP errors, as long as more than one variant
 * would stay available.
 */
public final class PlaylistLoadErrorHandler implements PlaylistListener {
    /**
     * Tracker whose playlists, master playlist and listeners this handler reads and changes.
     */
    public final MediaSourceWrapper tracker;

    public PlaylistLoadErrorHandler(MediaSourceWrapper tracker) {
        this.tracker = tracker;
    }

    // Always returns false.
    @Override
    public final boolean onLoadError(Uri uri, LoadFailure loadErrorInfo, boolean forceRetry) {
        HashMap<Uri, PlaylistState> variants = this.tracker.playlists;
        // Only acts while no current playlist is set.
        if (this.tracker.currentPlaylist == null) {
            long nowMs = SystemClock.elapsedRealtime();
            MasterPlaylist masterPlaylist = this.tracker.masterPlaylist;
            int excludedVariants = 0;
            // Count the variants that are still excluded.
            for (int i = 0; i < masterPlaylist.variants.size(); i++) {
                PlaylistState variantBlacklistInfo = variants.get(((VariantEntry) masterPlaylist.variants.get(i)).uri);
                // A variant counts as excluded only while the current time is before its exclusion
                // end. Variants with no state are not counted.
                if (variantBlacklistInfo !=  null && nowMs < variantBlacklistInfo.excludedUntilMs) {
                    excludedVariants++;
                }
            }
            int totalVariants = this.tracker.masterPlaylist.variants.size();
            int blacklistedVariants = excludedVariants;

            if (loadErrorInfo.exception instanceof HttpStatusException) {
                int errorCode = ((HttpStatusException) loadErrorInfo.exception).statusCode;
                // Exclusion requires at least two variants to remain usable. For example, with 3
                // variants and 1 already excluded, 2 remain, so the failed one can be excluded.
                if ((errorCode == 403 || errorCode == 404 || errorCode == 410 || errorCode == 416 || errorCode ==
                        500 || errorCode == 503) && totalVariants - blacklistedVariants > 1) {
                    // Type 2 with 60000 ms excludes the failed playlist for one minute.
                    FallbackChoice fallbackSelection = new FallbackChoice(2, 60000L, 0);

                    if (fallbackSelection != null && fallbackSelection.type == 2) {
                        PlaylistState playlistUnselectedInfo =
                                variants.get(uri);
                        // A URI that has no tracked state is skipped.
                        if (playlistUnselectedInfo != null) {
                            PlaylistState.exclude(playlistUnselectedInfo, fallbackSelection.durationMs);
                        }
                    }
                }
            }
        }

        return false;
    }

    @Override
    public final void onPlaylistUpdate() {
        tracker.listeners.remove(this);
    }

}
