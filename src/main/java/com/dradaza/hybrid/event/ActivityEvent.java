/*
 * Turns activity callbacks into events for a listening page: a result is sent as a JSON object of
 * requestCode, resultCode and the intent as a string, pause as false and resume as true.
 */
package com.dradaza.hybrid.event;

import android.content.Intent;

import com.google.gson.JsonObject;

import app.core.IntentUtils;

public class ActivityEvent extends EventBase {
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("requestCode", requestCode);
        jsonObject.addProperty("resultCode", resultCode);
        jsonObject.addProperty("data", IntentUtils.intentToString(data));
        onEvent(jsonObject);
    }

    public void onPause() {
        onEvent(false);
    }

    public void onResume() {
        onEvent(true);
    }
}
