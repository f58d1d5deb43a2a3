/*
 * Mutable set of three offload flags that build turns into an OffloadSupport. The fields can
 * change after construction, and build checks whatever values they hold when it is called.
 */
package app.config;

import audio.OffloadSupport;

public final class OffloadCapabilities {
    public boolean primarySupported;
    public boolean secondaryFlag;
    public boolean tertiaryFlag;

    public OffloadCapabilities(boolean primarySupported, boolean secondaryFlag, boolean tertiaryFlag) {
        this.primarySupported = primarySupported;
        this.secondaryFlag = secondaryFlag;
        this.tertiaryFlag = tertiaryFlag;
    }

    public OffloadSupport build() {
        // Secondary or tertiary without primary is rejected: (false, true, false) throws, while
        // (false, false, false) builds.
        if (!primarySupported && (secondaryFlag || tertiaryFlag)) {
            throw new IllegalStateException("Secondary offload attribute fields are true but primary isFormatSupported is false");
        }
        return new OffloadSupport(this);
    }

    public OffloadCapabilities() {
    }
}
