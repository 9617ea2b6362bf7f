/*
 * Reads one gradient-stroke JSON object from a Lottie JsonReader into a GradientStroke. parse
 * expects the reader to be inside the object already, because it calls neither beginObject nor
 * endObject. Each key is matched by its index in NAMES, animated values are parsed by
 * AnimatableParsers, and unknown keys are skipped. Absent fields stay null, false or zero, except
 * gs, which gets a default afterwards.
 */
package app.core;

import com.airbnb.lottie.model.content.GradientStroke;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ShapeStrokeParser {
  /**
   * The order matters because each switch case number is the position of its key here: for
   * example, "lc" at index 7 is case 7. Inserting a key shifts every later case.
   */
  private static JsonReader.Options NAMES =
      JsonReader.Options.of("nm", "g", "o", "t", "s", "e", "w", "lc", "lj", "ml", "hd", "d");

  private static final JsonReader.Options PROPERTY_KEYS = JsonReader.Options.of("p", "k");
  private static final JsonReader.Options VALUE_KEYS = JsonReader.Options.of("n", "v");

  static GradientStroke parse(JsonReader reader, ParseWarnings warnings) throws IOException {
    String name = null;
    GradientType gradientType = null;
    AnimatableShapeValue dashPattern = null;
    AnimatablePointValue gradientStartPoint = null;
    AnimatablePointValue gradientEndPoint = null;
    AnimatableFloatValue widthAnimation = null;
    ShapeStroke.LineCapType lineCapType = null;
    ShapeStroke.LineJoinType lineJoinType = null;
    float miterLimit = 0;
    AnimatableFloatValue opacity = null;
    boolean hidden = false;

    AnimatableIntegerValue gs = null;
    List<AnimatableFloatValue> gc = new ArrayList<>();
    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          // peek starts at -1, so if "k" comes before "p", the dash pattern is parsed with -1. "p"
          // must come first for its integer to be used.
          int peek = -1;
          reader.beginObject();
          while (reader.hasNext()) {
            switch (reader.selectName(PROPERTY_KEYS)) {
              case 0:
                peek = reader.nextInt();
                break;
              case 1:
                dashPattern = AnimatableParsers.parseDashPattern(reader, warnings, peek);
                break;
              default:
                // Skipping both the name and its value drops an unmatched key so that the hasNext
                // loop can move on.
                reader.skipName();
                reader.skipValue();
                break;
            }
          }
          reader.endObject();
          break;
        case 2:
          gs = AnimatableParsers.parseIntegerValue(reader, warnings);
          break;
        case 3:
          // Only 1 gives LINEAR; any other integer, such as 0 or 2, gives RADIAL.
          gradientType = reader.nextInt() == 1 ? GradientType.LINEAR : GradientType.RADIAL;
          break;
        case 4:
          gradientStartPoint = AnimatableParsers.parsePointValue(reader, warnings);
          break;
        case 5:
          gradientEndPoint = AnimatableParsers.parsePointValue(reader, warnings);
          break;
        case 6:
          widthAnimation = AnimatableParsers.parseFloatValue(reader, warnings);
          break;
        case 7:
          // The JSON value is 1-based: 1 maps to the first enum constant and 2 to the second,
          // while 0 or a value past the count throws ArrayIndexOutOfBoundsException.
          lineCapType = ShapeStroke.LineCapType.values()[reader.nextInt() - 1];
          break;
        case 8:
          // Uses the same 1-based mapping as the line cap.
          lineJoinType = ShapeStroke.LineJoinType.values()[reader.nextInt() - 1];
          break;
        case 9:
          miterLimit = (float) reader.nextDouble();
          break;
        case 10:
          hidden = reader.nextBoolean();
          break;
        case 11:
          reader.beginArray();
          while (reader.hasNext()) {
            // n and v are reset for each array element, so an element that lacks one of them does
            // not inherit the previous element's value.
            reader.beginObject();
            String n = null;
            AnimatableFloatValue v = null;
            while (reader.hasNext()) {
              switch (reader.selectName(VALUE_KEYS)) {
                case 0:
                  n = reader.nextString();
                  break;
                case 1:
                  v = AnimatableParsers.parseFloatValue(reader, warnings);
                  break;
                default:
                  reader.skipName();
                  reader.skipValue();
                  break;
              }
            }
            reader.endObject();
            // An element named "o" sets opacity, with later ones overwriting earlier ones; "d" and
            // "g" append to gc in array order; any other name is ignored.
            if (n.equals("o")) {
              opacity = v;
            } else if (n.equals("d") || n.equals("g")) {
              warnings.setHasGradientStroke(true);
              gc.add(v);
            }
          }
          reader.endArray();
          // A single dash entry is repeated so the values form a pair.
          if (gc.size() == 1) {
            gc.add(gc.get(0));
          }
          break;
        default:
          reader.skipName();
          reader.skipValue();
          break;
      }
    }

    // Falls back to a constant value of 100 when none was given.
    if (gs == null) {
      gs =
          new AnimatableIntegerValue(
              Collections.singletonList(new Keyframe2<>(100)));
    }

    return new GradientStroke(
        name,
        gradientType,
        dashPattern,
        gs,
        gradientStartPoint,
        gradientEndPoint,
        widthAnimation,
        lineCapType,
        lineJoinType,
        miterLimit,
        gc,
        opacity,
        hidden);
  }
}
