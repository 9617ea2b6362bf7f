/*
 * Adds an attestation token under the "attok" key of the "pii" object in a JSON body. A null or
 * empty token leaves "pii" without that key, and a JSONException is logged rather than thrown.
 */
package app.core;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class AttestationInfoWriter implements JsonModifier {
    private final String attestationToken;

    @Override
    public final void modify(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        try {
            JSONObject piiObject = JsonUtils.getObject(jSONObject, "pii");
            if (!TextUtils.isEmpty(this.attestationToken)) {
                piiObject.put("attok", this.attestationToken);
            }
        } catch (JSONException e) {
            DebugLogger.logThrowable("Failed putting attestation token.", e);
        }
    }

    public AttestationInfoWriter(String str) {
        this.attestationToken = str;
    }
}
