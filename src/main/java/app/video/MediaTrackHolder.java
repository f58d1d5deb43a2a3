package app.video;

public final class MediaTrackHolder implements MediaTrack {
    /**
     * Holds the payload together with the track format taken from the entry at construction.
     */
    public final Object payload;
    public R.P_2 trackFormat;

    public MediaTrackHolder(Object payload, i0.n_2 entry) {
        this.payload = payload;
        this.trackFormat = entry.o;
    }

    @Override
    public final Object getPayload() {
        return this.payload;
    }

    @Override
    public final R.P_2 getTrackFormat() {
        return this.trackFormat;
    }
}
