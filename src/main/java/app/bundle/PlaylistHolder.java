package app.bundle;

import com.google.common.collect.ImmutableList;

import androidx.media3.common.util.Util;

import java.util.List;

/**
 * Holds groups built from a list. EMPTY is the shared instance with no groups.
 */
public final class PlaylistHolder {
    public static final PlaylistHolder EMPTY;
    public final ImmutableList groups;

    static {
        EMPTY = new PlaylistHolder(ImmutableList.of());
        Util.intToStringMaxRadix(0);
        Util.intToStringMaxRadix(1);
    }

    public PlaylistHolder(List list) {
        // The groups are an immutable copy, not the caller's list itself.
        this.groups = ImmutableList.copyOf(list);
    }
}
