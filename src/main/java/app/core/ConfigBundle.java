/*
 * Immutable grouping of a config, a JSON object, two strings and a request builder, all public
 * final fields. The constructor takes them as config, JSON, tag, label, builder, so swapping the
 * two strings still compiles.
 */
package app.core;

import org.json.JSONObject;

public final class ConfigBundle {

    public final String tag;
    public final String label;
    public final JSONObject json;
    public final AdConfig config;
    public final AdRequestBuilder5 requestBuilder;

    public ConfigBundle(AdConfig config, JSONObject jSONObject, String str, String str2, AdRequestBuilder5 adRequestBuilder5) {
        this.config = config;
        this.json = jSONObject;
        this.tag = str;
        this.label = str2;
        this.requestBuilder = adRequestBuilder5;
    }
}
