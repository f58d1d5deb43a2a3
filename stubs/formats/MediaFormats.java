// Stand-in for a media3 track type under the shrunk name that the library copy in app/tree/TrackInfo.java (which
// nothing starts) makes from its options.
package formats;

public final class MediaFormats {
    public final ExtractorOptions options;

    private MediaFormats(ExtractorOptions options) {
        this.options = options;
    }

    public static MediaFormats from(ExtractorOptions options) {
        return new MediaFormats(options);
    }
}
