// Stand-in for media3's AudioOffloadSupport (its constructor is private to the library), which the library copy of its
// builder in app/config/OffloadCapabilities.java (which nothing starts) builds.
package audio;

public final class OffloadSupport {
    public final boolean isFormatSupported;
    public final boolean isGaplessSupported;
    public final boolean isSpeedChangeSupported;

    public OffloadSupport(app.config.OffloadCapabilities builder) {
        this.isFormatSupported = builder.primarySupported;
        this.isGaplessSupported = builder.secondaryFlag;
        this.isSpeedChangeSupported = builder.tertiaryFlag;
    }
}
