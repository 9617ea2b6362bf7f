/*
 * Callback contract that receives a JSON payload together with an id string.
 */
package app.core;

import org.json.JSONObject;

public interface JsonMessageHandler {
    void handle(String id, JSONObject json);
}
