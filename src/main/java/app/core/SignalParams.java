/*
 * Reads one JSON object into a params string and a Bundle: "params" supplies the string and
 * "signal_dictionary" an object of string values copied into the bundle. Other keys are skipped,
 * and signal is not set here.
 */
package app.core;

import android.os.Bundle;
import android.util.JsonReader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class SignalParams {
    public String signal;
    public Bundle bundle = new Bundle();
    public final String params;

    public SignalParams(JsonReader jsonReader) throws IOException {
        // Stays empty when the object has no "params" key.
        String params = "";
        Map<String, String> dictionary = new HashMap<>();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            nextName = nextName == null ? "" : nextName;
            // Each case re-checks the name with equals; a mismatch breaks out to skipValue, while
            // a matched key uses continue so its value is not skipped.
            switch (nextName.hashCode()) {
                case -995427962:
                    if (nextName.equals("params")) {
                        params = jsonReader.nextString();
                        continue;
                    }
                    break;
                case -271442291:
                    if (nextName.equals("signal_dictionary")) {
                        // A repeated "signal_dictionary" key replaces the earlier map, and within
                        // one map a repeated name keeps its last value.
                        dictionary = new HashMap<>();
                        jsonReader.beginObject();
                        while (jsonReader.hasNext()) {
                            dictionary.put(jsonReader.nextName(), jsonReader.nextString());
                        }
                        jsonReader.endObject();
                        continue;

                    }

                    break;
            }
            jsonReader.skipValue();
        }
        this.params = params;
        jsonReader.endObject();
        for (Map.Entry<String, String> entry : dictionary.entrySet()) {
            // Entries with a null key or value are left out of the bundle.
            if (entry.getKey() != null && entry.getValue() != null) {
                this.bundle.putString(entry.getKey(), entry.getValue());
            }
        }
    }
}
