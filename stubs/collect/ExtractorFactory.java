// Stand-in for Guava's ImmutableList builder type under the shrunk name that the library copy of media3's CueGroup in
// app/bundle/PlaylistHolder.java (which nothing starts) reads.
package collect;

public final class ExtractorFactory {
}
