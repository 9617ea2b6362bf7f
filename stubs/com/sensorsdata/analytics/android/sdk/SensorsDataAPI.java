// Stand-in for SensorsData's SensorsDataAPI (SensorsAnalyticsSDK is not served by Maven Central): keeps the
// identity, the common ("super") and profile properties, and queues tracked events with them merged in;
// flush() writes the queue to the log and empties it, as this build has no event server to send to.
// Once started with the application it also follows the app's foreground state, runs the app's track
// listeners on each event and keeps the identity in the app's preferences.
package com.sensorsdata.analytics.android.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SensorsDataAPI {
    private static final String TAG = "SA.SensorsDataAPI";
    private static final int MAX_QUEUED = 500;

    private final JSONObject superProperties = new JSONObject();
    private final JSONObject profile = new JSONObject();
    private final List<JSONObject> queue = new ArrayList<>();
    private String distinctId;
    private String lastScreenUrl;
    private final List<TrackEventListener> trackListeners = new CopyOnWriteArrayList<>();
    private final List<AppStateListener> appStateListeners = new CopyOnWriteArrayList<>();
    private PrefsProvider prefsProvider;
    private SharedPreferences prefs;
    private String serverUrl;
    private boolean autoTrack;
    private boolean debugMode;
    private int startedActivities;

    /** Sees each event before it is queued and may add to its properties. */
    public interface TrackEventListener {
        void onTrackEvent(String eventName, JSONObject properties);
    }

    /** Told when the app's first activity starts and its last started activity stops. */
    public interface AppStateListener {
        void onForeground();

        void onBackground();
    }

    /** Opens the preferences the SDK keeps its identity in. */
    public interface PrefsProvider {
        SharedPreferences getSharedPreferences(Context context, String name, int mode);
    }

    /**
     * Sets the SDK up once: keeps the event server's address (flush names it; no events leave the device), loads the
     * saved identity and follows the application's activities. With autoTrack, $AppStart and $AppEnd are
     * tracked on foreground and background; debugMode logs each event when tracked.
     */
    public void start(Context context, String serverUrl, String configureUrl, boolean autoTrack, boolean debugMode) {
        synchronized (this) {
            if (prefs != null) {
                return;
            }
            this.serverUrl = serverUrl;
            this.autoTrack = autoTrack;
            this.debugMode = debugMode;
            String name = "com.sensorsdata.analytics.android.sdk.SensorsDataAPI";
            prefs = prefsProvider != null ? prefsProvider.getSharedPreferences(context, name, Context.MODE_PRIVATE)
                    : context.getSharedPreferences(name, Context.MODE_PRIVATE);
            if (distinctId == null) {
                distinctId = prefs.getString("distinct_id", null);
            }
        }
        Context app = context.getApplicationContext();
        if (app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityStarted(Activity activity) {
                    if (startedActivities++ == 0) onAppState(true);
                }
                @Override public void onActivityStopped(Activity activity) {
                    if (startedActivities > 0 && --startedActivities == 0) onAppState(false);
                }
                @Override public void onActivityCreated(Activity activity, Bundle state) { }
                @Override public void onActivityResumed(Activity activity) { }
                @Override public void onActivityPaused(Activity activity) { }
                @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
                @Override public void onActivityDestroyed(Activity activity) { }
            });
        }
    }

    private void onAppState(boolean foreground) {
        if (autoTrack) {
            track(foreground ? "$AppStart" : "$AppEnd", new JSONObject());
        }
        for (AppStateListener listener : appStateListeners) {
            if (foreground) {
                listener.onForeground();
            } else {
                listener.onBackground();
            }
        }
    }

    public void addTrackEventListener(TrackEventListener listener) {
        trackListeners.add(listener);
    }

    public void addAppStateListener(AppStateListener listener) {
        appStateListeners.add(listener);
    }

    /** Takes effect when set before start. */
    public synchronized void setPrefsProvider(PrefsProvider provider) {
        this.prefsProvider = provider;
    }

    public synchronized void identify(String distinctId) {
        this.distinctId = distinctId;
        if (prefs != null) {
            prefs.edit().putString("distinct_id", distinctId).apply();
        }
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
            for (TrackEventListener listener : trackListeners) {
                listener.onTrackEvent(eventName, merged);
            }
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
        if (debugMode) {
            Log.d(TAG, "track " + event);
        }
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
            Log.d(TAG, "for " + serverUrl + ": " + event);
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
