/*
 * Pairs a JSONObject with a ResultInfo. Both are set once in the constructor and read back through
 * getters.
 */
package app.core;

import org.json.JSONObject;

public final class JsonWithResult {
    private final JSONObject json;
    private final ResultInfo result;

    public JsonWithResult(JSONObject json2, ResultInfo result2) {
        this.json = json2;
        this.result = result2;
    }

    public final ResultInfo getResult() {
        return this.result;
    }

    public final JSONObject getJson() {
        return this.json;
    }
}
