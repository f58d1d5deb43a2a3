/*
 * Pairs the MediaFormats built from the extractor options with an index array kept by reference.
 * The third constructor argument selects a branch, but every branch stores the same values.
 */
package app.tree;

import formats.ExtractorOptions;
import formats.MediaFormats;

public final class TrackInfo {
  public final MediaFormats format;
  public final int[] indices;

  public TrackInfo(ExtractorOptions options, int[] indices, int i) {
    switch (i) {
      case 1:
        this.format = MediaFormats.from(options);
        this.indices = indices;
        return;
      case 2:
        this.format = MediaFormats.from(options);
        this.indices = indices;
        return;
      default:
        this.format = MediaFormats.from(options);
        this.indices = indices;
        return;
    }
  }
}
