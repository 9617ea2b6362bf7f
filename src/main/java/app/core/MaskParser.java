/*
 * Reads one mask object from a Lottie JSON stream into a Mask, taking mode, path points, opacity
 * and the inverted flag, and skipping unknown keys. Absent keys leave mode, points and opacity
 * null and inverted false.
 */
package app.core;

import com.airbnb.lottie.model.content.Mask;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class MaskParser {

  static Mask parse(JsonReader reader, ParseWarnings warnings) throws IOException {
    Mask.MaskMode mode = null;
    ShapePathValue points = null;
    OpacityValue opacity = null;
    boolean inverted = false;

    // The reader must be positioned at the start of the mask object; endObject below consumes its
    // closing brace.
    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.nextName()) {
        case "mode":
          String modeName = reader.nextString();
          // A mode is a single letter. "i" adds a parse warning and an unknown letter is logged
          // and mapped to add.
          switch (modeName) {
            case "a":
              mode = Mask.MaskMode.MASK_MODE_ADD;
              break;
            case "s":
              mode = Mask.MaskMode.MASK_MODE_SUBTRACT;
              break;
            case "n":
              mode = Mask.MaskMode.MASK_MODE_NONE;
              break;
            case "i":
              warnings.addWarning(
                  "Animation contains intersect masks. They are not supported but will be treated like add masks.");
              // Intersect is stored here as its own mode; only the warning is added at this point.
              mode = Mask.MaskMode.MASK_MODE_INTERSECT;
              break;
            default:
              Logger4.warning("Unknown mask mode " + modeName + ". Defaulting to Add.");
              mode = Mask.MaskMode.MASK_MODE_ADD;
          }
          break;

        case "pt":
          points = ValueParser.parseShapeValue(reader, warnings);
          break;

        case "o":
          opacity = ValueParser.parseOpacityValue(reader, warnings);
          break;

        case "inv":
          inverted = reader.nextBoolean();
          break;

        default:
          // Skipping the value keeps the reader on the next key, so unknown fields don't break
          // parsing.
          reader.skipValue();
      }
    }
    reader.endObject();

    return new Mask(mode, points, opacity, inverted);
  }
}
