// Stand-in for media3's MediaLibraryInfo under a shrunk name, with which the library copy of its DecoderInputBuffer in
// decoder/DecoderInputBuffer.java (which nothing starts) registers its module; it hands on to the library.
package common;

public final class PlayerConstants {
    public static void register(String name) {
        androidx.media3.common.MediaLibraryInfo.registerModule(name);
    }
}
