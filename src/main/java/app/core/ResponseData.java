/*
 * Immutable pair of a response body string and a JSON object, created only within app.core.
 */
package app.core;

import org.json.JSONObject;

public final class ResponseData {
    public final String body;

    public final JSONObject json;

    ResponseData(String body, JSONObject json) {
        this.body = body;
        this.json = json;
    }
}
