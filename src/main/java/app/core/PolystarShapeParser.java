/*
 * Reads one polystar entry from a JSON reader into a PolystarShape. Each recognized key fills one
 * local variable. Any value that never appears stays null, and hidden stays false, when the
 * constructor is called.
 */
package app.core;

import android.graphics.PointF;

import com.airbnb.lottie.model.content.PolystarShape;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class PolystarShapeParser {
    /**
     * The position of each key here is the case number below, from nm at 0 to hd at 9. Adding or
     * reordering a key means changing the switch to match.
     */
    private static final JsonReader.ua2 NAMES = JsonReader.ua2.¢("nm", "sy", "pt", "p", "r", "or", "os", "ir", "is", "hd");

    static PolystarShape parse(JsonReader reader, ParseWarnings composition) throws IOException {
        String name = null;
        PolystarShape.Type type = null;
        AnimatedFloat points = null;
        AnimatedValue<PointF, PointF> position = null;
        AnimatedFloat rotation = null;
        AnimatedFloat innerRadius = null;
        AnimatedFloat outerRadius = null;
        AnimatedFloat innerRoundedness = null;
        AnimatedFloat outerRoundedness = null;
        boolean hidden = false;
        while (reader.Ä()) {
            // The switch value is the key's index in NAMES. For example, key "or" is index 5 and
            // fills outerRadius.
            switch (reader.Ö(NAMES)) {
                case 0:
                    name = reader.Î();
                    break;
                case 1:
                    type = PolystarShape.Type.forValue(reader.Ê());
                    break;
                case 2:
                    points = AnimatedValueParser.parseFloat(reader, composition, false);
                    break;
                case 3:
                    position = AnimatedPointParser.parsePoint(reader, composition);
                    break;
                case 4:
                    rotation = AnimatedValueParser.parseFloat(reader, composition, false);
                    break;
                case 5:
                    // Both radii go through parseDefaultFloat. Points, rotation and both
                    // roundedness values use parseFloat with false instead.
                    outerRadius = AnimatedValueParser.parseDefaultFloat(reader, composition);
                    break;
                case 6:
                    outerRoundedness = AnimatedValueParser.parseFloat(reader, composition, false);
                    break;
                case 7:
                    innerRadius = AnimatedValueParser.parseDefaultFloat(reader, composition);
                    break;
                case 8:
                    innerRoundedness = AnimatedValueParser.parseFloat(reader, composition, false);
                    break;
                case 9:
                    hidden = reader.Å();
                    break;
                // Keys not listed in NAMES land here and go through Ú and then Ü.
                default:
                    reader.Ú();
                    reader.Ü();
                    break;
            }
        }
        // The constructor takes inner radius before outer radius, the reverse of the key order, so
        // this argument order must be kept as written.
        return new PolystarShape(name, type, points, position, rotation, innerRadius, outerRadius, innerRoundedness, outerRoundedness, hidden);
    }
}
