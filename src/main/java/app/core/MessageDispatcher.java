/*
 * Routes each response item by key. A ValueReceiver gets the raw JSON value; otherwise a
 * DataCallback gets that value flattened into a map of string fields.
 */
package app.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class MessageDispatcher {

    private final Map<String, DataCallback> callbacks;

    private final Map<String, ValueReceiver> listeners;

    public final void dispatch(AdRequest2 request) throws Exception {
        for (ResponseData item : (List<ResponseData>) request.responseData.items) {
            // A key found in both maps goes only to the listener; keys found in neither are
            // skipped.
            if (listeners.containsKey(item.key)) {
                listeners.get(item.key).accept(item.value);
            } else if (callbacks.containsKey(item.key)) {
                DataCallback callback = callbacks.get(item.key);
                JSONObject json = item.value;
                HashMap params = new HashMap();
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // optString returns a non-null string for a key that exists, so every field is
                    // copied, and nested values arrive as their JSON text.
                    String value = json.optString(key);
                    if (value != null) {
                        params.put(key, value);
                    }
                }
                callback.onData(params);
            }
        }
    }

    MessageDispatcher(Map<String, ValueReceiver> map, Map<String, DataCallback> map2) {
        this.listeners = map;
        this.callbacks = map2;
    }
}
