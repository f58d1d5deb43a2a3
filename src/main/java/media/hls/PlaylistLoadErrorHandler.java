/*
 * Reacts to HLS playlist load failures by excluding the failing playlist's state for one minute,
 * using the wrapper's playlist map, master playlist and listener list. Exclusion happens only when
 * no current playlist is set, the error carries one of six HTTP status codes, and at least two
 * master variants are not currently excluded. The handler removes itself from the wrapper's
 * listener list on the first playlist change.
 */
package media.hls;

import androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException;
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistTracker;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

import android.net.Uri;
import android.os.SystemClock;

import java.util.HashMap;

/**
 * Excludes a playlist that failed with certain HTTP errors, as long as more than one variant
 * would stay available.
 */
public final class PlaylistLoadErrorHandler implements HlsPlaylistTracker.PlaylistEventListener {
    /**
     * Shared wrapper whose playlists map, master playlist, current playlist and listener list are
     * all read or changed here.
     */
    public final MediaSourceWrapper tracker;

    public PlaylistLoadErrorHandler(MediaSourceWrapper tracker) {
        this.tracker = tracker;
    }

    // Always returns false.
    @Override
    public final boolean onPlaylistError(Uri uri, LoadErrorHandlingPolicy.LoadErrorInfo loadErrorInfo, boolean forceRetry) {
        HashMap<Uri, PlaylistState> variants = this.tracker.playlists;
        // Only acts while no current playlist is set.
        if (this.tracker.currentPlaylist == null) {
            long nowMs = SystemClock.elapsedRealtime();
            MasterPlaylist masterPlaylist = this.tracker.masterPlaylist;
            int excludedVariants = 0;
            // Count the variants that are still excluded.
            for (int i = 0; i < masterPlaylist.variants.size(); i++) {
                PlaylistState variantBlacklistInfo = variants.get(((VariantEntry) masterPlaylist.variants.get(i)).uri);
                if (variantBlacklistInfo !=  null && nowMs < variantBlacklistInfo.excludedUntilMs) {
                    excludedVariants++;
                }
            }
            int totalVariants = this.tracker.masterPlaylist.variants.size();
            int blacklistedVariants = excludedVariants;

            if (loadErrorInfo.exception instanceof InvalidResponseCodeException) {
                int errorCode = ((InvalidResponseCodeException) loadErrorInfo.exception).responseCode;
                // The failing variant itself counts as available if it is not yet excluded. With 4
                // variants and 2 excluded, 4 - 2 = 2 > 1, so it is excluded. With 3 excluded, 4 -
                // 3 = 1 and the last usable variant is kept.
                if ((errorCode == 403 || errorCode == 404 || errorCode == 410 || errorCode == 416 || errorCode ==
                        500 || errorCode == 503) && totalVariants - blacklistedVariants > 1) {
                    // A track fallback of 60000 ms excludes the failed playlist for one minute.
                    LoadErrorHandlingPolicy.FallbackSelection fallbackSelection = new LoadErrorHandlingPolicy.FallbackSelection(LoadErrorHandlingPolicy.FALLBACK_TYPE_TRACK, 60000L);

                    if (fallbackSelection != null && fallbackSelection.type == LoadErrorHandlingPolicy.FALLBACK_TYPE_TRACK) {
                        PlaylistState playlistUnselectedInfo =
                                variants.get(uri);
                        // A URI with no entry in the playlists map is left alone.
                        if (playlistUnselectedInfo != null) {
                            PlaylistState.exclude(playlistUnselectedInfo, fallbackSelection.exclusionDurationMs);
                        }
                    }
                }
            }
        }

        return false;
    }

    @Override
    public final void onPlaylistChanged() {
        // After the first playlist change the handler detaches, so it acts only on errors reported
        // before then.
        tracker.listeners.remove(this);
    }

}
