/*
 * Reads one content model's fields from a JSON object whose opening brace the caller has already
 * consumed, and stops when the object has no more names.
 */
package app.core;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class ContentModelParser {
   static JsonReader.Options NAMES = JsonReader.Options.of("nm", "ind", "ks", "hd");

   static ContentModel parse(JsonReader reader, ParseWarnings parseWarnings) throws IOException {
       String name = null;
       boolean hidden = false;
       int index = 0;
       ShapeData shapeData = null;

       while (reader.hasNext()) {
           // selectName gives the key's position in NAMES: 0 for nm, 1 for ind, 2 for ks, 3 for
           // hd, or -1 for any other key, which is skipped. A repeated key overwrites the earlier
           // value.
           int selected = reader.selectName(NAMES);
          if (selected != 0) {
              if (selected != 1) {
                  if (selected != 2) {
                      if (selected != 3) {
                          reader.skipValue();
                       } else {
                          hidden = reader.nextBoolean();
                       }
                   } else {
                      shapeData = ShapeDataParser.parse(reader, parseWarnings);
                   }
               } else {
                  index = reader.nextInt();
               }
           } else {
              name = reader.nextString();
           }
       }

       // Missing keys keep their defaults: a null name, index 0, null shape data and not hidden.
       return new ContentModel(name, index, shapeData, hidden);
   }
}
