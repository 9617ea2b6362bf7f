/*
 * Writes two strings into a JSON target under a "pii" object, as keys "doritos" and "doritos_v2".
 * JsonUtils.getOrCreateObject supplies that object, creating it when absent.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class DoritosInfoWriter implements JsonModifier {
    private final String doritos;
    private final String doritosV2;

    public DoritosInfoWriter(String doritos, String doritosV2) {
        this.doritos = doritos;
        this.doritosV2 = doritosV2;
    }

    @Override
    public final void modify(Object target) {
        JSONObject json = (JSONObject)target;

        // A JSONException is logged rather than rethrown, so the caller cannot tell the fields
        // were not written.
        try {
            JSONObject pii = JsonUtils.getOrCreateObject(json, "pii");
            pii.put("doritos", this.doritos);
            pii.put("doritos_v2", this.doritosV2);
        } catch (JSONException e) {
            DebugLogger.logLongMessage("Failed putting doritos string.");
        }

    }
}
