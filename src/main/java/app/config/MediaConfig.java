/*
 * Seven public final fields are set once in the constructor. The constructor takes id first and
 * count near the end, unlike the field order, so callers must match arguments by position rather
 * than by the field listing.
 */
package app.config;

/**
 * Immutable set of values produced by a {@link ConfigParser}.
 */
public final class MediaConfig {
    public final int count;
    public final Slot slot;
    public final OffloadCapabilities capabilities;
    public final double factor;
    public final double scale;
    public final long id;
    public final Latch latch;

    public MediaConfig(long id, Slot slot, OffloadCapabilities capabilities, double factor, double scale, int count, Latch latch) {
        this.id = id;
        this.slot = slot;
        this.capabilities = capabilities;
        this.factor = factor;
        this.scale = scale;
        this.count = count;
        this.latch = latch;
    }
}
