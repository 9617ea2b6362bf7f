/*
 * Singleton ValueFactory that reads a JSON number as a float, scales it and rounds it to an
 * Integer.
 */
package app.core;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class IntegerValueParser implements ValueFactory<Integer> {
   public static final IntegerValueParser INSTANCE = new IntegerValueParser();

   private IntegerValueParser() {
   }

   @Override
   public Integer parse(JsonReader reader, float scale) throws IOException {
      // For example, 2.4 with scale 1.5 gives 3.6, which rounds to 4.
      return Math.round(JsonValues.readFloat(reader) * scale);
   }
}
