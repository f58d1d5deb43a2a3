// Stand-in for a media3 track type under the shrunk name that the library copy in app/tree/TrackInfo.java (which
// nothing starts) takes.
package formats;

public class ExtractorOptions {
}
