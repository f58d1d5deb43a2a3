package sorting;

import java.io.File;
import java.util.Comparator;

/** Orders cache files for eviction: the least recently written first (kind 4). */
public final class FileComparator implements Comparator<File> {
    public final int kind;

    public FileComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(File first, File second) {
        // The oldest modification time comes first. A missing file reports 0 and so sorts first.
        return Long.compare(first.lastModified(), second.lastModified());
    }
}
