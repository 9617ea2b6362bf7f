// Stand-in for SensorsData's SensorsDataAPI (SensorsAnalyticsSDK is not served by Maven Central): keeps the
// identity, the common ("super") and profile properties, and queues tracked events with them merged in;
// flush() writes the queue to the log and empties it, as this build has no event server to send to.
// Once started with the application it also follows the app's foreground state, runs the app's track
// listeners on each event and keeps the identity in the app's preferences.
package com.sensorsdata.analytics.android.sdk;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.deeplink.SensorsDataDeepLinkCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

public class SensorsDataAPI implements ISensorsDataAPI {
    private static final String TAG = "SA.SensorsDataAPI";
    /**
     * Events are held only in memory, and once 500 are queued the oldest is dropped for each new
     * one; SensorsData's SDK stores events in a database whose size setMaxCacheSize limits, while
     * here maxCacheSize is only stored and returned.
     */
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
    // Kept for the ISensorsDataAPI members below; none changes the above until those members are called.
    private Context appContext;
    private String loginId, cookie, lastDeepLink;
    private JSONObject gps, lastScreenProperties;
    private boolean log, stopped, networkRequest = true, trackFragments, trackOrientation, orientationStopped;
    private boolean clearReferrerOnEnd, deepLinkInstallSource;
    private int flushBulkSize, flushInterval, flushNetworkPolicy, sessionIntervalTime;
    private long maxCacheSize;
    private SensorsDataDynamicSuperProperties dynamicSuperProperties;
    private SensorsDataTrackEventCallBack trackEventCallBack;
    private SensorsDataDeepLinkCallback deepLinkCallback;
    private final Set<AutoTrackEventType> ignoredTypes = EnumSet.noneOf(AutoTrackEventType.class);
    private final Set<Class<?>> ignoredActivities = new HashSet<>(), heatMapActivities = new HashSet<>();
    private final Set<Class<?>> visualizedActivities = new HashSet<>(), autoFragments = new HashSet<>(), ignoredFragments = new HashSet<>();
    private final List<Class> ignoredViewTypes = new ArrayList<>();
    private final Map<View, Boolean> ignoredViews = new WeakHashMap<>(); // value: children ignored too
    private final Map<Object, JSONObject> viewProperties = new WeakHashMap<>();
    private final Map<String, JSONObject> items = new HashMap<>();
    private final Map<String, Timer> timers = new HashMap<>();

    /** The automatic events, by the names tracked: $AppStart, $AppEnd, $AppClick, $AppViewScreen. */
    public enum AutoTrackEventType { APP_START, APP_END, APP_CLICK, APP_VIEW_SCREEN }

    /** An event timer: the time spent before its last pause, and when it last (re)started, -1 while paused. */
    private static final class Timer {
        final TimeUnit unit;
        long spent, since = SystemClock.elapsedRealtime();
        Timer(TimeUnit unit) { this.unit = unit; }
        long elapsedMillis() { return spent + (since < 0 ? 0 : SystemClock.elapsedRealtime() - since); }
    }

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
            this.appContext = context.getApplicationContext();
            String name = "com.sensorsdata.analytics.android.sdk.SensorsDataAPI";
            prefs = prefsProvider != null ? prefsProvider.getSharedPreferences(context, name, Context.MODE_PRIVATE)
                    : context.getSharedPreferences(name, Context.MODE_PRIVATE);
            if (distinctId == null) {
                distinctId = prefs.getString("distinct_id", null);
            }
            if (loginId == null) loginId = prefs.getString("login_id", null);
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
        if (!foreground && clearReferrerOnEnd) lastScreenUrl = null;
        if (autoTrack && !ignoredTypes.contains(foreground ? AutoTrackEventType.APP_START : AutoTrackEventType.APP_END)) {
            // $AppStart and $AppEnd are tracked with no properties of their own; SensorsData's SDK
            // adds some, such as $is_first_time to $AppStart and $event_duration to $AppEnd.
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

    /**
     * Profile calls only edit this local JSONObject, and nothing is queued or sent for them;
     * SensorsData's SDK sends each profile operation to its server as a profile record.
     */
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
        if (stopped) return;
        JSONObject event = new JSONObject();
        try {
            JSONObject merged = new JSONObject();
            copy(superProperties, merged);
            copy(gps, merged);
            copy(properties, merged);
            for (TrackEventListener listener : trackListeners) {
                listener.onTrackEvent(eventName, merged);
            }
            // An event here holds only event, distinct_id, time and properties; SensorsData's SDK
            // also adds fields such as type and lib, and merges its preset properties into the
            // properties.
            event.put("event", eventName);
            event.put("distinct_id", getDistinctId());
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
        if (debugMode || log) {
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
        lastScreenProperties = merged;
        track("$AppViewScreen", merged);
    }

    public synchronized String getLastScreenUrl() {
        return lastScreenUrl;
    }

    /** Keeps the queue while network requests are disabled. */
    public synchronized void flush() {
        if (!networkRequest) return;
        for (JSONObject event : queue) {
            Log.d(TAG, "for " + serverUrl + ": " + event);
        }
        queue.clear();
    }

    // ---- Automatic tracking: event types, activities, fragments, views ----
    public synchronized void disableAutoTrack(List<AutoTrackEventType> eventTypeList) { ignoredTypes.addAll(eventTypeList); }
    public synchronized void disableAutoTrack(AutoTrackEventType eventType) { ignoredTypes.add(eventType); }
    public synchronized void enableAutoTrack(List<AutoTrackEventType> eventTypeList) { autoTrack = true; ignoredTypes.removeAll(eventTypeList); }
    public synchronized boolean isAutoTrackEnabled() { return autoTrack; }
    public synchronized boolean isAutoTrackEventTypeIgnored(AutoTrackEventType eventType) { return ignoredTypes.contains(eventType); }

    /** eventType is a mask: bit n stands for the type of ordinal n. */
    public synchronized boolean isAutoTrackEventTypeIgnored(int eventType) {
        for (AutoTrackEventType type : ignoredTypes) if ((eventType & 1 << type.ordinal()) != 0) return true;
        return false;
    }

    public synchronized void ignoreAutoTrackActivities(List<Class<?>> activitiesList) { ignoredActivities.addAll(activitiesList); }
    public synchronized void ignoreAutoTrackActivity(Class<?> activity) { ignoredActivities.add(activity); }
    public synchronized void resumeAutoTrackActivities(List<Class<?>> activitiesList) { ignoredActivities.removeAll(activitiesList); }
    public synchronized void resumeAutoTrackActivity(Class<?> activity) { ignoredActivities.remove(activity); }
    public synchronized boolean isActivityAutoTrackAppClickIgnored(Class<?> activity) {
        return ignoredActivities.contains(activity) || ignoredTypes.contains(AutoTrackEventType.APP_CLICK);
    }
    public synchronized boolean isActivityAutoTrackAppViewScreenIgnored(Class<?> activity) {
        return ignoredActivities.contains(activity) || ignoredTypes.contains(AutoTrackEventType.APP_VIEW_SCREEN);
    }

    /** Fragment screens are tracked once trackFragmentAppViewScreen is called: the enabled ones (all when none), less the ignored. */
    public synchronized void trackFragmentAppViewScreen() { trackFragments = true; }
    public synchronized boolean isTrackFragmentAppViewScreenEnabled() { return trackFragments; }
    public synchronized void enableAutoTrackFragment(Class<?> fragment) { autoFragments.add(fragment); }
    public synchronized void enableAutoTrackFragments(List<Class<?>> fragmentsList) { autoFragments.addAll(fragmentsList); }
    public synchronized void ignoreAutoTrackFragment(Class<?> fragment) { ignoredFragments.add(fragment); }
    public synchronized void ignoreAutoTrackFragments(List<Class<?>> fragmentsList) { ignoredFragments.addAll(fragmentsList); }
    public synchronized void resumeIgnoredAutoTrackFragment(Class<?> fragment) { ignoredFragments.remove(fragment); }
    public synchronized void resumeIgnoredAutoTrackFragments(List<Class<?>> fragmentsList) { ignoredFragments.removeAll(fragmentsList); }
    public synchronized boolean isFragmentAutoTrackAppViewScreen(Class<?> fragment) {
        return trackFragments && !ignoredFragments.contains(fragment) && (autoFragments.isEmpty() || autoFragments.contains(fragment));
    }

    /** Heat-map and visualized tracking are on once activities are added to them. */
    public synchronized void addHeatMapActivities(List<Class<?>> activitiesList) { heatMapActivities.addAll(activitiesList); }
    public synchronized void addHeatMapActivity(Class<?> activity) { heatMapActivities.add(activity); }
    public synchronized boolean isHeatMapActivity(Class<?> activity) { return heatMapActivities.contains(activity); }
    public synchronized boolean isHeatMapEnabled() { return !heatMapActivities.isEmpty(); }
    public synchronized void addVisualizedAutoTrackActivities(List<Class<?>> activitiesList) { visualizedActivities.addAll(activitiesList); }
    public synchronized void addVisualizedAutoTrackActivity(Class<?> activity) { visualizedActivities.add(activity); }
    public synchronized boolean isVisualizedAutoTrackActivity(Class<?> activity) { return visualizedActivities.contains(activity); }
    public synchronized boolean isVisualizedAutoTrackEnabled() { return !visualizedActivities.isEmpty(); }

    /** Clicks on an ignored view, a view of an ignored type or a child of a view ignored with its children are not tracked. */
    public synchronized void ignoreView(View view) { ignoredViews.put(view, false); }
    public synchronized void ignoreView(View view, boolean ignoreChildren) { ignoredViews.put(view, ignoreChildren); }
    public synchronized void ignoreViewType(Class view) { ignoredViewTypes.add(view); }
    public synchronized List<Class> getIgnoredViewTypeList() { return ignoredViewTypes; }

    private boolean viewIgnored(View view) {
        for (Class type : ignoredViewTypes) if (type.isInstance(view)) return true;
        if (ignoredViews.containsKey(view)) return true;
        for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) if (Boolean.TRUE.equals(ignoredViews.get(p))) return true;
        return false;
    }

    /** Properties set on a view (or dialog) go with its clicks. */
    public synchronized void setViewID(View view, String viewID) { copy(props("$element_id", viewID), viewProps(view)); }
    public synchronized void setViewID(Dialog dialog, String viewID) { copy(props("$element_id", viewID), viewProps(dialog)); }
    public synchronized void setViewID(Object view, String viewID) { copy(props("$element_id", viewID), viewProps(view)); }
    public synchronized void setViewActivity(View view, Activity activity) { copy(props("$screen_name", activity.getClass().getName()), viewProps(view)); }
    public synchronized void setViewFragmentName(View view, String fragmentName) { copy(props("$fragment_name", fragmentName), viewProps(view)); }
    public synchronized void setViewProperties(View view, JSONObject properties) { copy(properties, viewProps(view)); }
    private JSONObject viewProps(Object view) { return viewProperties.computeIfAbsent(view, v -> new JSONObject()); }

    public synchronized void trackViewAppClick(View view) { trackViewAppClick(view, null); }
    public synchronized void trackViewAppClick(View view, JSONObject properties) {
        Context context = view.getContext();
        if (viewIgnored(view) || isActivityAutoTrackAppClickIgnored(context instanceof Activity ? context.getClass() : null)) return;
        track("$AppClick", merged(merged(props("$element_type", view.getClass().getName()), viewProperties.get(view)), properties));
    }

    // ---- Screens ----
    public synchronized void trackViewScreen(Activity activity) {
        if (!isActivityAutoTrackAppViewScreenIgnored(activity.getClass())) trackViewScreen(activity.getClass().getName(), props("$title", activity.getTitle()));
    }

    /** An activity, or a fragment (any other object), named by its class. */
    public synchronized void trackViewScreen(Object view) {
        if (view instanceof Activity) trackViewScreen((Activity) view);
        else if (!ignoredFragments.contains(view.getClass()) && !ignoredTypes.contains(AutoTrackEventType.APP_VIEW_SCREEN)) trackViewScreen(view.getClass().getName(), null);
    }

    public synchronized JSONObject getLastScreenTrackProperties() { return merged(lastScreenProperties, null); }
    public synchronized void clearLastScreenUrl() { lastScreenUrl = null; }
    public synchronized void clearReferrerWhenAppEnd() { clearReferrerOnEnd = true; }

    /** "landscape" or "portrait" from the app's configuration while tracked, else null. */
    public synchronized String getScreenOrientation() {
        if (!trackOrientation || orientationStopped || appContext == null) return null;
        return appContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait";
    }
    public synchronized void enableTrackScreenOrientation(boolean enable) { trackOrientation = enable; }
    public synchronized void stopTrackScreenOrientation() { orientationStopped = true; }
    public synchronized void resumeTrackScreenOrientation() { orientationStopped = false; }

    public synchronized JSONObject getPresetProperties() {
        // Only these five keys are returned; SensorsData's SDK also returns more, such as
        // $app_version and $lib.
        return props("$os", "Android", "$os_version", Build.VERSION.RELEASE, "$manufacturer", Build.MANUFACTURER, "$model", Build.MODEL,
                "$screen_orientation", getScreenOrientation());
    }

    // ---- Events ----
    public synchronized void track(String event) { track(event, null); }
    public synchronized void trackChannelEvent(String eventName) { track(eventName, null); }
    public synchronized void trackChannelEvent(String eventName, JSONObject properties) { track(eventName, properties); }
    public synchronized void trackAppInstall() { trackInstallation("$AppInstall", null, false); }
    public synchronized void trackAppInstall(JSONObject properties) { trackInstallation("$AppInstall", properties, false); }
    public synchronized void trackAppInstall(JSONObject properties, boolean disableCallback) { trackInstallation("$AppInstall", properties, disableCallback); }
    public synchronized void trackInstallation(String eventName) { trackInstallation(eventName, null, false); }
    public synchronized void trackInstallation(String eventName, JSONObject properties) { trackInstallation(eventName, properties, false); }

    /** Tracked once: remembered in the preferences once started. The stand-in has no install callback to disable. */
    public synchronized void trackInstallation(String eventName, JSONObject properties, boolean disableCallback) {
        if (prefs != null && prefs.getBoolean("tracked_" + eventName, false)) return;
        track(eventName, deepLinkInstallSource ? merged(properties, props("$deeplink_url", lastDeepLink)) : properties);
        if (prefs != null) prefs.edit().putBoolean("tracked_" + eventName, true).apply();
    }

    public synchronized void enableDeepLinkInstallSource(boolean isEnableDeepLinkInstallSource) { deepLinkInstallSource = isEnableDeepLinkInstallSource; }
    public synchronized void setDeepLinkCallback(SensorsDataDeepLinkCallback callback) { deepLinkCallback = callback; }
    public synchronized void trackDeepLinkLaunch(String url) { trackDeepLinkLaunch(url, null); }
    public synchronized void trackDeepLinkLaunch(String url, String originalUrl) {
        lastDeepLink = url;
        track("$AppDeeplinkLaunch", props("$deeplink_url", url, "$original_url", originalUrl));
    }

    /** Events from a web page: JSON with "event" and "properties"; with enableVerify one naming another server_url is dropped. */
    public synchronized void trackEventFromH5(String eventInfo) { trackFromH5(eventInfo, false, null); }
    public synchronized void trackEventFromH5(String eventInfo, boolean enableVerify) { trackFromH5(eventInfo, enableVerify, null); }
    private synchronized void trackFromH5(String eventInfo, boolean enableVerify, JSONObject extra) {
        try {
            JSONObject e = new JSONObject(eventInfo);
            if (enableVerify && e.has("server_url") && !e.optString("server_url").equals(serverUrl)) return;
            track(e.getString("event"), merged(e.optJSONObject("properties"), extra));
        } catch (JSONException ex) {
            Log.w(TAG, "trackEventFromH5 " + eventInfo, ex);
        }
    }

    /** Gives the page (a WebView, or an X5 one, which has the same addJavascriptInterface) a bridge whose track(eventInfo) goes to trackEventFromH5 with properties added. */
    private void showUp(Object webView, JSONObject properties, boolean enableVerify) {
        Object bridge = new Object() {
            @JavascriptInterface public void track(String eventInfo) { trackFromH5(eventInfo, enableVerify, properties); }
        };
        try {
            // The page gets an interface named SensorsDataBridge with a single track(String)
            // method; SensorsData's SDK registers its bridge as SensorsData_APP_JS_Bridge, so
            // pages written for that SDK will not find this one.
            webView.getClass().getMethod("addJavascriptInterface", Object.class, String.class).invoke(webView, bridge, "SensorsDataBridge");
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "showUpWebView", e);
        }
    }
    public void showUpWebView(WebView webView, boolean enableVerify) { showUp(webView, null, enableVerify); }
    public void showUpWebView(WebView webView, boolean enableVerify, boolean isSupportJellyBean) { showUp(webView, null, enableVerify); }
    public void showUpWebView(WebView webView, JSONObject properties, boolean enableVerify, boolean isSupportJellyBean) { showUp(webView, properties, enableVerify); }
    public void showUpWebView(WebView webView, boolean enableJSBridge, JSONObject properties) { if (enableJSBridge) showUp(webView, properties, false); }
    public void showUpX5WebView(Object webView, JSONObject properties, boolean enableVerify, boolean isSupportJellyBean) { showUp(webView, properties, enableVerify); }
    public void showUpX5WebView(Object webView, boolean enableVerify) { showUp(webView, null, enableVerify); }
    public void showUpX5WebView(Object webView) { showUp(webView, null, false); }

    /** Timers: trackTimerEnd puts the time since the start, less pauses, into the event as event_duration in the timer's unit. */
    public synchronized String trackTimerStart(String event) { trackTimer(event, TimeUnit.SECONDS); return event; }
    public synchronized void trackTimer(String event, TimeUnit timeUnit) { timers.put(event, new Timer(timeUnit)); }
    public synchronized void trackTimerPause(String event) {
        Timer t = timers.get(event);
        if (t != null && t.since >= 0) { t.spent = t.elapsedMillis(); t.since = -1; }
    }
    public synchronized void trackTimerResume(String event) {
        Timer t = timers.get(event);
        if (t != null && t.since < 0) t.since = SystemClock.elapsedRealtime();
    }
    public synchronized void trackTimerEnd(String event) { trackTimerEnd(event, null); }
    public synchronized void trackTimerEnd(String event, JSONObject properties) {
        Timer t = timers.remove(event);
        track(event, t == null ? properties : merged(properties, props("event_duration", t.elapsedMillis() * 1e6 / t.unit.toNanos(1))));
    }
    public synchronized void removeTimer(String event) { timers.remove(event); }
    public synchronized void clearTrackTimer() { timers.clear(); }

    // ---- Identity ----
    public synchronized String getAnonymousId() { return distinctId; }
    public synchronized void resetAnonymousId() { identify(UUID.randomUUID().toString()); }
    public synchronized String getDistinctId() { return loginId != null ? loginId : distinctId; }
    public synchronized String getLoginId() { return loginId; }
    public synchronized void login(String loginId) { login(loginId, null); }

    /** Later events carry the login id as their distinct_id. */
    public synchronized void login(String loginId, JSONObject properties) {
        this.loginId = loginId;
        if (prefs != null) prefs.edit().putString("login_id", loginId).apply();
        track("$SignUp", properties);
    }
    public synchronized void logout() {
        loginId = null;
        if (prefs != null) prefs.edit().remove("login_id").apply();
    }

    public synchronized void setCookie(String cookie, boolean isEncoded) { this.cookie = cookie != null && isEncoded ? URLDecoder.decode(cookie, StandardCharsets.UTF_8) : cookie; }
    public synchronized String getCookie(boolean removeAnonymousId) { return cookie != null && removeAnonymousId && distinctId != null ? cookie.replace(distinctId, "") : cookie; }

    // ---- Common, GPS and profile properties, items ----
    public synchronized JSONObject getSuperProperties() { return merged(superProperties, null); }
    public synchronized void unregisterSuperProperty(String superPropertyName) { superProperties.remove(superPropertyName); }
    public synchronized void clearSuperProperties() { clear(superProperties); }
    /**
     * The callback is stored but track never calls it, so no dynamic properties are added;
     * SensorsData's SDK asks this callback for properties on every event and merges them in.
     */
    public synchronized void registerDynamicSuperProperties(SensorsDataDynamicSuperProperties superProperties) { dynamicSuperProperties = superProperties; }
    /**
     * The callback is stored but track never calls it, so no event is filtered; in SensorsData's
     * SDK this callback sees each event first and can drop it by returning false.
     */
    public synchronized void setTrackEventCallBack(SensorsDataTrackEventCallBack callBack) { trackEventCallBack = callBack; }
    public synchronized void setGPSLocation(double latitude, double longitude) { setGPSLocation(latitude, longitude, null); }
    public synchronized void setGPSLocation(double latitude, double longitude, String coordinate) {
        gps = props("$latitude", latitude, "$longitude", longitude, "$geo_coordinate_system", coordinate);
    }
    public synchronized void clearGPSLocation() { gps = null; }

    public synchronized void profileSet(JSONObject property) { each(property, this::profileSet); }
    public synchronized void profileSetOnce(JSONObject property) { each(property, this::profileSetOnce); }
    public synchronized void profileUnset(String property) { profile.remove(property); }
    public synchronized void profileDelete() { clear(profile); }
    public synchronized void profilePushId(String pushTypeKey, String pushId) { profileSet(pushTypeKey, pushId); }
    public synchronized void profileUnsetPushId(String pushTypeKey) { profileUnset(pushTypeKey); }
    public synchronized void profileAppend(String key, Set<String> properties) { for (String value : properties) profileAppend(key, value); }
    public synchronized void profileAppend(String property, String value) {
        JSONArray list = profile.optJSONArray(property);
        profileSet(property, (list != null ? list : new JSONArray()).put(value));
    }
    public synchronized void profileIncrement(Map<String, ? extends Number> properties) { properties.forEach(this::profileIncrement); }
    public synchronized void profileIncrement(String key, Number value) {
        Object old = profile.opt(key);
        boolean real = value instanceof Double || value instanceof Float || old instanceof Double || old instanceof Float;
        profileSet(key, real ? (Object) (profile.optDouble(key, 0) + value.doubleValue()) : (Object) (profile.optLong(key) + value.longValue()));
    }
    /**
     * Items are kept only in this map and are never queued or sent; SensorsData's SDK sends
     * itemSet and itemDelete to its server as item records.
     */
    public synchronized void itemSet(String itemType, String itemId, JSONObject properties) { items.put(itemType + "/" + itemId, merged(properties, null)); }
    public synchronized void itemDelete(String itemType, String itemId) { items.remove(itemType + "/" + itemId); }

    // ---- Queue, sending and settings ----
    public synchronized void deleteAll() { queue.clear(); }
    public synchronized void flushSync() { flush(); }
    public synchronized void flushScheduled() { new Handler(Looper.getMainLooper()).postDelayed(this::flush, flushInterval); }
    public synchronized void enableNetworkRequest(boolean enable) { networkRequest = enable; }
    public synchronized boolean isNetworkRequestEnable() { return networkRequest; }
    /** From stopTrackThread until startTrackThread or enableDataCollect, events are dropped. */
    public synchronized void stopTrackThread() { stopped = true; }
    public synchronized void startTrackThread() { stopped = false; }
    public synchronized void enableDataCollect() { stopped = false; }
    public synchronized void enableLog(boolean enableLog) { log = enableLog; }
    public synchronized boolean isDebugMode() { return debugMode; }
    public synchronized String getServerUrl() { return serverUrl; }
    public synchronized void setServerUrl(String serverURL) { serverUrl = serverURL; }
    public synchronized void setServerUrl(String serverUrl, boolean encrypt) { setServerUrl(serverUrl); }
    public synchronized int getFlushBulkSize() { return flushBulkSize; }
    /**
     * The bulk size and the network policy are only stored, and queuing that many events starts no
     * flush; SensorsData's SDK flushes on its own once the cached events reach the bulk size.
     */
    public synchronized void setFlushBulkSize(int bulkSize) { flushBulkSize = bulkSize; }
    public synchronized int getFlushInterval() { return flushInterval; }
    public synchronized void setFlushInterval(int flushInterval) { this.flushInterval = flushInterval; }
    public synchronized void setFlushNetworkPolicy(int networkType) { flushNetworkPolicy = networkType; }
    public synchronized long getMaxCacheSize() { return maxCacheSize; }
    public synchronized void setMaxCacheSize(long maxCacheSize) { this.maxCacheSize = maxCacheSize; }
    public synchronized int getSessionIntervalTime() { return sessionIntervalTime; }
    public synchronized void setSessionIntervalTime(int sessionIntervalTime) { this.sessionIntervalTime = sessionIntervalTime; }

    private static JSONObject props(Object... keysAndValues) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            try {
                o.put((String) keysAndValues[i], keysAndValues[i + 1]);
            } catch (JSONException e) {
                Log.w(TAG, "property " + keysAndValues[i], e);
            }
        }
        return o;
    }

    private static JSONObject merged(JSONObject first, JSONObject then) {
        JSONObject o = new JSONObject();
        copy(first, o);
        copy(then, o);
        return o;
    }

    private static void clear(JSONObject o) {
        JSONArray names = o.names();
        for (int i = 0; names != null && i < names.length(); i++) o.remove(names.optString(i));
    }

    private static void each(JSONObject o, BiConsumer<String, Object> action) {
        for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
            String key = keys.next();
            action.accept(key, o.opt(key));
        }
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
