package app.video;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MaskingMediaSource;

public final class MediaTrackHolder implements MediaSourceInfoHolder {
    /**
     * Holds the uid together with the timeline taken from the media source at construction.
     */
    public final Object uid;
    public Timeline timeline;

    public MediaTrackHolder(Object uid, MaskingMediaSource mediaSource) {
        this.uid = uid;
        this.timeline = mediaSource.getTimeline();
    }

    @Override
    public final Object getUid() {
        return this.uid;
    }

    @Override
    public final Timeline getTimeline() {
        return this.timeline;
    }
}
