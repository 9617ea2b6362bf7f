/*
 * Writes the stored ad ID into a JSONObject under the key "ms", logging a JSONException instead of
 * throwing it.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

/** Modifies a JSONObject to include the Ad ID. */
public final class AdIdJsonModifier implements JsonModifier {
    private final String adId;

    public AdIdJsonModifier(String adId) {
        this.adId = adId;
    }

    @Override
    public final void modify(Object subject) {
        // Any subject that is not a JSONObject fails here with a ClassCastException.
        JSONObject jsonObject = (JSONObject) subject;
        try {
            jsonObject.put("ms", adId);
        } catch (JSONException e) {
            DebugLogger.logThrowable("Failed putting Ad ID.", e);
        }
    }
}
