/*
 * Reads one JSON object and keeps its description string, which getCode returns. The code entry is
 * consumed as an int but not stored, and other keys are skipped. An object without description
 * leaves an empty string, and when description repeats, the last value wins.
 */
package app.core;

import android.util.JsonReader;

import java.io.IOException;

public final class ServiceConfigParser {
  private String code;

  ServiceConfigParser(JsonReader jsonReader) throws IOException {
    jsonReader.beginObject();

    String description = "";

    while (jsonReader.hasNext()) {
      String name = jsonReader.nextName();
      byte field = -1;
      int hash = name.hashCode();
      // The hash test narrows the name before equals confirms it. field is 0 for code, 1 for
      // description and -1 for anything else.
      if (hash != -1724546052) {
        if (hash == 3059181 && name.equals("code")) {
          field = 0;
        }
      } else if (name.equals("description")) {
        field = 1;
      }

      if (field != 0) {
        if (field != 1) {
          jsonReader.skipValue();
        } else {
          description = jsonReader.nextString();
        }
      } else {
        jsonReader.nextInt();
      }
    }

    jsonReader.endObject();
    code = description;
  }

  public final String getCode() {
    return code;
  }
}
