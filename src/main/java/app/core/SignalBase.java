/*
 * Exposes an AdResponse's config and its enabled, limited and allowed flags through overridable
 * getters; subclasses can override the signal key, signals and skip defaults.
 */
package app.core;

import org.json.JSONObject;

public class SignalBase {
    protected final AdResponse adResponse;

    public SignalBase(AdResponse adResponse) {
        this.adResponse = adResponse;
    }

    public AdConfig getConfig() {
        return adResponse.config;
    }

    public String getSignalKey() {
        return "";
    }

    public JSONObject getSignals() {
        throw null;
    }

    public boolean isEnabled() {
        return adResponse.enabled;
    }

    public boolean isLimited() {
        return adResponse.limited;
    }

    public boolean isAllowed() {
        return adResponse.allowed;
    }

    public boolean shouldSkip() {
        // Defaults to false, so a base instance is never skipped.
        return false;
    }
}
