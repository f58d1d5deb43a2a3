// Stand-in for Guava's ImmutableList under the shrunk name that the library copy of media3's CueGroup in
// app/bundle/PlaylistHolder.java (which nothing starts) keeps its cues in; it hands on to Guava.
package collect;

import java.util.List;

public final class MediaFormats {
    public static final ExtractorFactory FACTORY = new ExtractorFactory();
    public final List items;

    private MediaFormats(List items) {
        this.items = items;
    }

    public static MediaFormats copyOf(List list) {
        return new MediaFormats(com.google.common.collect.ImmutableList.copyOf(list));
    }
}
