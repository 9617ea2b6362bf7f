/*
 * Parses a Lottie merge-paths object from JSON into a MergePaths model by matching each key
 * against the three names in NAMES.
 */
package app.core;

import com.airbnb.lottie.model.content.MergePaths;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class MergePathsParser {
  private static final JsonReader.Options NAMES = JsonReader.Options.of("nm", "mm", "hd");

  static MergePaths parse(JsonReader reader) throws IOException {
    // Keys missing from the JSON leave the name and mode null and hidden false.
    String name = null;
    MergePaths.MergePathsMode mode = null;
    boolean hidden = false;

    while (reader.Ä()) {
      switch (reader.Ö(NAMES)) {
        case 0:
          name = reader.Î();
          break;
        case 1:
          // The numeric mode is turned into an enum value by MergePathsMode.forId.
          int modeInt = reader.Ê();
          mode = MergePaths.MergePathsMode.forId(modeInt);
          break;
        case 2:
          hidden = reader.Å();
          break;
        default:
          // Any other key takes this branch, which calls Ú and then Ü before the loop moves on.
          reader.Ú();
          reader.Ü();
      }
    }

    return new MergePaths(name, mode, hidden);
  }
}
