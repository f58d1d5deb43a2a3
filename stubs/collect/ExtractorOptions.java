// Stand-in for Guava's ImmutableList.of() under the shrunk name that the library copy of media3's CueGroup in
// app/bundle/PlaylistHolder.java (which nothing starts) starts its empty group from; it hands on to Guava.
package collect;

import java.util.List;

public final class ExtractorOptions {
    public static final List EMPTY = com.google.common.collect.ImmutableList.of();
}
