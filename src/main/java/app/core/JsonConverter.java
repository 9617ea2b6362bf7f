/*
 * Converts between objects and JSON by identity. toJson only casts, so a non-JSONObject argument
 * throws ClassCastException, and fromJson returns its input.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonConverter implements JsonConverterInterface {
    @Override
    public final JSONObject toJson(Object obj) throws JSONException {
        return (JSONObject) obj;
    }

    @Override
    public final Object fromJson(JSONObject jSONObject) throws JSONException {
        return jSONObject;
    }
}
