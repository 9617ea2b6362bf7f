/*
 * Receives either a JSON object on success or a nullable error message.
 */
package app.core;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface JsonResultListener {
    void onError(@Nullable String message);

    void onSuccess(JSONObject json);
}
