package app.bundle;

import collect.ExtractorFactory;
import collect.ExtractorOptions;
import collect.MediaFormats;

import androidx.media3.common.util.Util;

import java.util.List;

/**
 * Holds groups built from a list. EMPTY is the shared instance with no groups.
 */
public final class PlaylistHolder {
    public static final PlaylistHolder EMPTY;
    public final MediaFormats groups;

    static {
        ExtractorFactory extractorFactory = MediaFormats.FACTORY;
        EMPTY = new PlaylistHolder(ExtractorOptions.EMPTY);
        Util.intToStringMaxRadix(0);
        Util.intToStringMaxRadix(1);
    }

    public PlaylistHolder(List list) {
        // The groups come from MediaFormats.copyOf, not from the caller's list itself.
        this.groups = MediaFormats.copyOf(list);
    }
}
