/*
 * Adapts a JsonCallback to Transformer3. apply casts its input to JSONObject, passes it to the
 * callback and returns null.
 */
package app.core;

import org.json.JSONObject;

public final class JsonCallbackAdapter implements Transformer3 {
    public final JsonCallback callback;

    public JsonCallbackAdapter(JsonCallback cb) {
        callback = cb;
    }

    @Override
    public final Object apply(Object json) {
        callback.onJson((JSONObject) json);
        return null;
    }
}
