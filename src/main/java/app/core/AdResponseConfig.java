/*
 * Immutable holder for one ad response's type, request ID, JSON payload and enabled flag, plus a
 * response ID copied from the version-info object when it is built.
 */
package app.core;

import com.google.android.gms.internal.ads.zzcgv;

import org.json.JSONObject;

public final class AdResponseConfig {
    private final String adType;
    private final String responseId;
    private final String requestId;
    private final JSONObject json;
    private final boolean enabled;

    public AdResponseConfig(String requestId, zzcgv versionInfo, String adType, JSONObject json, boolean unusedFlag, boolean enabled) {
        // The É field is read once here, so later changes to versionInfo do not show up, and a
        // null versionInfo throws NullPointerException.
        this.responseId = versionInfo.É;
        this.json = json;
        this.requestId = requestId;
        this.adType = adType;
        this.enabled = enabled;
    }

    public final String getAdType() {
        return this.adType;
    }

    public final String getResponseId() {
        return this.responseId;
    }

    public final String getRequestId() {
        return this.requestId;
    }

    public final JSONObject getJson() {
        return this.json;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
