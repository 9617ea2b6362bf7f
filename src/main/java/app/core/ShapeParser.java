/*
 * Reads one shape object from a Lottie JSON stream: it scans members only until the type key, then
 * hands the reader, still inside the object, to the parser for that type, and finally skips
 * whatever that parser left and closes the object. The d value is seen only if it comes before the
 * type key, and only ellipses use it.
 */
package app.core;

import androidx.annotation.Nullable;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class ShapeParser {

    private static final JsonReader.Options TYPE_OPTIONS = JsonReader.Options.of("ty", "d");

    @Nullable
    static LayerAnimationFactory parse(JsonReader parser, ParseWarnings warnings) throws IOException {
        LayerAnimationFactory shape = null;
        String type = null;

        parser.beginObject();
        // Default used when no d member comes before the type key.
        int drawValue = 2;
        // Stops at the type key; the remaining fields are read by the shape's own parser.
        typeLoop:
        while (parser.hasNext()) {
            switch (parser.selectName(TYPE_OPTIONS)) {
                case 0:
                    type = parser.nextString();
                    break typeLoop;
                case 1:
                    drawValue = parser.nextInt();
                    break;
                default:
                    parser.skipName();
                    parser.skipValue();
            }
        }
        // Without a type key there is nothing to dispatch to, so null is returned.
        if (type == null) {
            return null;
        }
        switch (type) {
            case "gr" -> shape = GroupParser.parse(parser, warnings);
            case "st" -> shape = StrokeParser.parse(parser, warnings);
            case "gs" -> shape = ShapeStrokeParser.parse(parser, warnings);
            case "fl" -> shape = FillParser.parse(parser, warnings);
            case "gf" -> shape = GradientFillParser.parse(parser, warnings);
            case "tr" -> shape = AnimatableTransformParser.parse(parser, warnings);
            case "sh" -> shape = ContentModelParser.parse(parser, warnings);
            case "el" -> shape = EllipseParser.parse(parser, warnings, drawValue);
            case "rc" -> shape = RectangleParser.parse(parser, warnings);
            case "tm" -> shape = TrimPathParser.parse(parser, warnings);
            case "sr" -> shape = PolystarShapeParser.parse(parser, warnings);
            // Merge paths are still parsed, but a warning is recorded for the caller.
            case "mm" -> {
                shape = MergePathsParser.parse(parser);
                warnings.addWarning("Animation contains merge paths. Merge paths are only supported on KitKat+ and must be manually enabled by calling enableMergePathsForKitKatAndAbove().");
            }
            case "rp" -> shape = RepeaterParser.parse(parser, warnings);
            // Unknown types give null after a log line; their members are skipped below.
            default -> {
                Logger4.warning("Unknown shape type " + type);
            }
        }

        // Consumes the members the type parser did not read, so endObject finds the end of this
        // object.
        while (parser.hasNext()) {
            parser.skipValue();
        }
        parser.endObject();

        return shape;
    }
}
