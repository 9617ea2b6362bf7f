/*
 * Builds a Font from one JSON object read through a Lottie JsonReader, taking fFamily, fName,
 * fStyle and ascent; keys outside NAMES go to the default branch and do not change the result.
 */
package app.core;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class FontParser {
   private static final JsonReader.Options NAMES = JsonReader.Options.of("fFamily", "fName", "fStyle", "ascent");

   static Font parse(JsonReader reader) throws IOException {
      reader.µ();
      String family = null;
      String name = null;
      String style = null;
      float ascent = 0.0F;

      // Each pass switches on the index Ö returns for NAMES; cases 0 to 3 follow the key order in
      // NAMES. Absent keys leave family, name and style null and ascent 0.0.
      while (reader.Ä()) {
         switch(reader.Ö(NAMES)) {
         case 0:
            family = reader.Î();
            break;
         case 1:
            name = reader.Î();
            break;
         case 2:
            style = reader.Î();
            break;
         case 3:
            ascent = (float)reader.Ç();
            break;
         default:
            reader.Ú();
            reader.Ü();
         }
      }

      reader.Ã();
      return new Font(family, name, style, ascent);
   }
}
