// Stand-in for SensorsData's SensorsDataAPI (SensorsAnalyticsSDK is not served by Maven Central): keeps the
// identity, the common ("super") and profile properties, and queues tracked events with them merged in;
// flush() writes the queue to the log and empties it, as this build has no event server to send to.
package com.sensorsdata.analytics.android.sdk;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SensorsDataAPI {
    private static final String TAG = "SA.SensorsDataAPI";
    private static final int MAX_QUEUED = 500;

    private final JSONObject superProperties = new JSONObject();
    private final JSONObject profile = new JSONObject();
    private final List<JSONObject> queue = new ArrayList<>();
    private String distinctId;
    private String lastScreenUrl;

    public synchronized void identify(String distinctId) {
        this.distinctId = distinctId;
    }

    /** Added to every later event; a key given again replaces the earlier value. */
    public synchronized void registerSuperProperties(JSONObject properties) {
        copy(properties, superProperties);
    }

    public synchronized void profileSet(String key, Object value) {
        try {
            profile.put(key, value);
        } catch (JSONException e) {
            Log.w(TAG, "profileSet " + key, e);
        }
    }

    public synchronized void profileSetOnce(String key, Object value) {
        if (!profile.has(key)) {
            profileSet(key, value);
        }
    }

    public synchronized void track(String eventName, JSONObject properties) {
        JSONObject event = new JSONObject();
        try {
            JSONObject merged = new JSONObject();
            copy(superProperties, merged);
            copy(properties, merged);
            event.put("event", eventName);
            event.put("distinct_id", distinctId);
            event.put("time", System.currentTimeMillis());
            event.put("properties", merged);
        } catch (JSONException e) {
            Log.w(TAG, "track " + eventName, e);
            return;
        }
        if (queue.size() >= MAX_QUEUED) {
            queue.remove(0);
        }
        queue.add(event);
    }

    /** A page view: an $AppViewScreen event whose $url becomes the last screen url. */
    public synchronized void trackViewScreen(String url, JSONObject properties) {
        JSONObject merged = new JSONObject();
        copy(properties, merged);
        try {
            merged.put("$url", url);
            if (lastScreenUrl != null) {
                merged.put("$referrer", lastScreenUrl);
            }
        } catch (JSONException e) {
            Log.w(TAG, "trackViewScreen " + url, e);
        }
        lastScreenUrl = url;
        track("$AppViewScreen", merged);
    }

    public synchronized String getLastScreenUrl() {
        return lastScreenUrl;
    }

    public synchronized void flush() {
        for (JSONObject event : queue) {
            Log.d(TAG, event.toString());
        }
        queue.clear();
    }

    private static void copy(JSONObject from, JSONObject to) {
        if (from == null) {
            return;
        }
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            try {
                to.put(key, from.opt(key));
            } catch (JSONException ignored) {
                // keys of a JSONObject are never null
            }
        }
    }
}
