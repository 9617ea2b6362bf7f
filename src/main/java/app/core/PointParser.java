/*
 * A singleton parser that reads a point from two JSON numbers, either inside an array or not. Any
 * extra values are skipped, and the result is built from the two numbers and the scale.
 */
package app.core;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class PointParser implements ValueParser<Point> {
   public static final PointParser INSTANCE = new PointParser();

   private PointParser() {
   }

   // Both values are percentages and are scaled by the given factor.
   @Override
   public Point parse(JsonReader reader, float scale) throws IOException {
      boolean isArray;
      if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
         isArray = true;
      } else {
         isArray = false;
      }

      if (isArray) {
         reader.beginArray();
      }

      float x = (float)reader.nextDouble();
      float y = (float)reader.nextDouble();

      // Extra entries, such as a third coordinate, are skipped so that endArray finds the reader
      // at the array's end.
      while(reader.hasNext()) {
         reader.skipValue();
      }

      if (isArray) {
         reader.endArray();
      }

      // For example, [50, 25] with scale 2 gives (1.0, 0.5).
      return new Point(x / 100.0F * scale, y / 100.0F * scale);
   }
}
