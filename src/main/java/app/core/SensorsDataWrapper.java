/*
 * Implements ISensorsDataAPI by forwarding each call, with the same arguments, to the same-named
 * method of a SensorsDataAPI held in delegate, and returning its result unchanged. The wrapper
 * adds no checks, copying, caching or state beyond that one reference, so all behaviour comes from
 * the delegate. delegate starts out null and must be set through setDelegate or by code in the
 * package before any forwarded method runs; until then each call throws NullPointerException.
 * Being abstract, the class is used only through a subclass, which may override single methods and
 * inherit the forwarding for the rest.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.ISensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties;
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack;
import com.sensorsdata.analytics.android.sdk.deeplink.SensorsDataDeepLinkCallback;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public abstract class SensorsDataWrapper implements ISensorsDataAPI {

    /**
     * Package-private and reassignable at any time; it is not volatile and no lock guards it, so a
     * replacement is not guaranteed visible to other threads without outside synchronization.
     */
    SensorsDataAPI delegate;

    /**
     * Takes a list of event types; the single-type overload further down is a separate forward, so
     * neither calls the other.
     */
    @Override
    public void disableAutoTrack(List<SensorsDataAPI.AutoTrackEventType> eventTypeList) {
        delegate.disableAutoTrack(eventTypeList);
    }

    /**
     * One-argument form; the overload with an ignoreChildren flag is forwarded on its own.
     */
    @Override
    public void ignoreView(View view) {
        delegate.ignoreView(view);
    }

    /**
     * Enum-typed query; the int-typed overload below reaches the delegate independently, and the
     * boolean is returned exactly as the delegate gives it.
     */
    @Override
    public boolean isAutoTrackEventTypeIgnored(SensorsDataAPI.AutoTrackEventType eventType) {
        return delegate.isAutoTrackEventTypeIgnored(eventType);
    }

    /**
     * Logs in with only an id; the overload adding a JSONObject is forwarded separately, and
     * logout further down is the counterpart call.
     */
    @Override
    public void login(String loginId) {
        delegate.login(loginId);
    }

    /**
     * Single string value; the overload taking a Set of strings is forwarded on its own.
     */
    @Override
    public void profileAppend(String property, String value) {
        delegate.profileAppend(property, value);
    }

    /**
     * Map form covering several properties at once; the key-and-Number overload handles one.
     */
    @Override
    public void profileIncrement(Map<String, ? extends Number> properties) {
        delegate.profileIncrement(properties);
    }

    /**
     * The JSONObject is passed by reference with no copy made here, so the delegate sees the
     * caller's object itself.
     */
    @Override
    public void profileSet(JSONObject property) {
        delegate.profileSet(property);
    }

    /**
     * Same reference passing as profileSet; the key-and-value overload further down is the
     * single-property form.
     */
    @Override
    public void profileSetOnce(JSONObject property) {
        delegate.profileSetOnce(property);
    }

    /**
     * Two-coordinate form; the overload adding a coordinate string is forwarded separately, and
     * clearGPSLocation is the matching reset.
     */
    @Override
    public void setGPSLocation(double latitude, double longitude) {
        delegate.setGPSLocation(latitude, longitude);
    }

    /**
     * The URL passes through unvalidated; getServerUrl further down reads back whatever the
     * delegate reports.
     */
    @Override
    public void setServerUrl(String serverURL) {
        delegate.setServerUrl(serverURL);
    }

    /**
     * One of three setViewID overloads, for View, Dialog and Object; Java chooses by the
     * argument's static type, so a variable declared as View always lands here.
     */
    @Override
    public void setViewID(View view, String viewID) {
        delegate.setViewID(view, viewID);
    }

    /**
     * First of four showUpWebView overloads, told apart by parameter count and order; each
     * forwards to the delegate overload with the identical signature.
     */
    @Override
    public void showUpWebView(WebView webView, boolean enableVerify) {
        delegate.showUpWebView(webView, enableVerify);
    }

    /**
     * The web view is typed Object, so no type check happens here; whatever is passed reaches the
     * delegate unchanged.
     */
    @Override
    public void showUpX5WebView(Object webView, JSONObject properties, boolean enableVerify, boolean isSupportJellyBean) {
        delegate.showUpX5WebView(webView, properties, enableVerify, isSupportJellyBean);
    }

    /**
     * Event with properties; the one-argument overload further down forwards without a properties
     * object.
     */
    @Override
    public void track(String event, JSONObject properties) {
        delegate.track(event, properties);
    }

    /**
     * One of three trackAppInstall overloads: properties with a disableCallback flag here,
     * properties only, and no arguments; each maps onto the delegate's own overload.
     */
    @Override
    public void trackAppInstall(JSONObject properties, boolean disableCallback) {
        delegate.trackAppInstall(properties, disableCallback);
    }

    @Override
    public void trackChannelEvent(String eventName) {
        delegate.trackChannelEvent(eventName);
    }

    /**
     * Single URL; the two-string overload further down also passes an originalUrl.
     */
    @Override
    public void trackDeepLinkLaunch(String url) {
        delegate.trackDeepLinkLaunch(url);
    }

    /**
     * The eventInfo string is handed over unparsed, as is the enableVerify flag; the one-argument
     * overload omits the flag.
     */
    @Override
    public void trackEventFromH5(String eventInfo, boolean enableVerify) {
        delegate.trackEventFromH5(eventInfo, enableVerify);
    }

    /**
     * Three trackInstallation overloads exist, dropping the disableCallback flag and then the
     * properties in turn.
     */
    @Override
    public void trackInstallation(String eventName, JSONObject properties, boolean disableCallback) {
        delegate.trackInstallation(eventName, properties, disableCallback);
    }

    /**
     * Ends a timer by event name; trackTimerStart, trackTimerPause, trackTimerResume and
     * removeTimer further down act on the same names, and the wrapper keeps no timer state between
     * them.
     */
    @Override
    public void trackTimerEnd(String event, JSONObject properties) {
        delegate.trackTimerEnd(event, properties);
    }

    @Override
    public void trackViewAppClick(View view) {
        delegate.trackViewAppClick(view);
    }

    /**
     * Three trackViewScreen overloads take a URL with properties, an Activity, or an Object; as
     * with setViewID, the static argument type picks the form.
     */
    @Override
    public void trackViewScreen(String url, JSONObject properties) {
        delegate.trackViewScreen(url, properties);
    }

    @Override
    public void disableAutoTrack(SensorsDataAPI.AutoTrackEventType eventType) {
        delegate.disableAutoTrack(eventType);
    }

    @Override
    public void ignoreView(View view, boolean ignoreChildren) {
        delegate.ignoreView(view, ignoreChildren);
    }

    /**
     * Int-typed twin of the enum query above; the int goes through without being mapped to an enum
     * here.
     */
    @Override
    public boolean isAutoTrackEventTypeIgnored(int eventType) {
        return delegate.isAutoTrackEventTypeIgnored(eventType);
    }

    @Override
    public void login(String loginId, JSONObject properties) {
        delegate.login(loginId, properties);
    }

    @Override
    public void profileAppend(String key, Set<String> properties) {
        delegate.profileAppend(key, properties);
    }

    @Override
    public void profileIncrement(String key, Number value) {
        delegate.profileIncrement(key, value);
    }

    @Override
    public void profileSet(String property, Object value) {
        delegate.profileSet(property, value);
    }

    @Override
    public void profileSetOnce(String key, Object value) {
        delegate.profileSetOnce(key, value);
    }

    @Override
    public void setGPSLocation(double latitude, double longitude, String coordinate) {
        delegate.setGPSLocation(latitude, longitude, coordinate);
    }

    @Override
    public void setServerUrl(String serverUrl, boolean encrypt) {
        delegate.setServerUrl(serverUrl, encrypt);
    }

    /**
     * Dialog form of setViewID; a Dialog variable binds here rather than to the Object form.
     */
    @Override
    public void setViewID(Dialog dialog, String viewID) {
        delegate.setViewID(dialog, viewID);
    }

    @Override
    public void showUpWebView(WebView webView, boolean enableVerify, boolean isSupportJellyBean) {
        delegate.showUpWebView(webView, enableVerify, isSupportJellyBean);
    }

    @Override
    public void showUpX5WebView(Object webView, boolean enableVerify) {
        delegate.showUpX5WebView(webView, enableVerify);
    }

    @Override
    public void track(String event) {
        delegate.track(event);
    }

    @Override
    public void trackAppInstall(JSONObject properties) {
        delegate.trackAppInstall(properties);
    }

    @Override
    public void trackChannelEvent(String eventName, JSONObject properties) {
        delegate.trackChannelEvent(eventName, properties);
    }

    @Override
    public void trackDeepLinkLaunch(String url, String originalUrl) {
        delegate.trackDeepLinkLaunch(url, originalUrl);
    }

    @Override
    public void trackEventFromH5(String eventInfo) {
        delegate.trackEventFromH5(eventInfo);
    }

    @Override
    public void trackInstallation(String eventName, JSONObject properties) {
        delegate.trackInstallation(eventName, properties);
    }

    @Override
    public void trackTimerEnd(String event) {
        delegate.trackTimerEnd(event);
    }

    @Override
    public void trackViewAppClick(View view, JSONObject properties) {
        delegate.trackViewAppClick(view, properties);
    }

    @Override
    public void trackViewScreen(Activity activity) {
        delegate.trackViewScreen(activity);
    }

    /**
     * Because this overload takes Object, arguments declared as View or Dialog bind to the more
     * specific forms above, and only other static types land here.
     */
    @Override
    public void setViewID(Object view, String viewID) {
        delegate.setViewID(view, viewID);
    }

    @Override
    public void showUpWebView(WebView webView, JSONObject properties, boolean enableVerify, boolean isSupportJellyBean) {
        delegate.showUpWebView(webView, properties, enableVerify, isSupportJellyBean);
    }

    /**
     * One-argument form; it is the only showUpX5WebView overload with no verify flag.
     */
    @Override
    public void showUpX5WebView(Object webView) {
        delegate.showUpX5WebView(webView);
    }

    @Override
    public void trackAppInstall() {
        delegate.trackAppInstall();
    }

    @Override
    public void trackInstallation(String eventName) {
        delegate.trackInstallation(eventName);
    }

    @Override
    public void trackViewScreen(Object view) {
        delegate.trackViewScreen(view);
    }

    /**
     * Here the boolean precedes the JSONObject, the reverse of the four-argument form, and that
     * order decides which delegate overload is reached.
     */
    @Override
    public void showUpWebView(WebView webView, boolean enableJSBridge, JSONObject properties) {
        delegate.showUpWebView(webView, enableJSBridge, properties);
    }

    @Override
    public void addHeatMapActivities(List<Class<?>> activitiesList) {
        delegate.addHeatMapActivities(activitiesList);
    }

    @Override
    public void addHeatMapActivity(Class<?> activity) {
        delegate.addHeatMapActivity(activity);
    }

    @Override
    public void addVisualizedAutoTrackActivities(List<Class<?>> activitiesList) {
        delegate.addVisualizedAutoTrackActivities(activitiesList);
    }

    @Override
    public void addVisualizedAutoTrackActivity(Class<?> activity) {
        delegate.addVisualizedAutoTrackActivity(activity);
    }

    /**
     * The clear methods from here on take no arguments and return nothing, so their outcome shows
     * only through the delegate or an exception it throws.
     */
    @Override
    public void clearGPSLocation() {
        delegate.clearGPSLocation();
    }

    @Override
    public void clearLastScreenUrl() {
        delegate.clearLastScreenUrl();
    }

    @Override
    public void clearReferrerWhenAppEnd() {
        delegate.clearReferrerWhenAppEnd();
    }

    @Override
    public void clearSuperProperties() {
        delegate.clearSuperProperties();
    }

    @Override
    public void clearTrackTimer() {
        delegate.clearTrackTimer();
    }

    /**
     * Forwarded with no confirmation step or return value; anything it removes is up to the
     * delegate.
     */
    @Override
    public void deleteAll() {
        delegate.deleteAll();
    }

    @Override
    public void enableAutoTrack(List<SensorsDataAPI.AutoTrackEventType> eventTypeList) {
        delegate.enableAutoTrack(eventTypeList);
    }

    @Override
    public void enableAutoTrackFragment(Class<?> fragment) {
        delegate.enableAutoTrackFragment(fragment);
    }

    @Override
    public void enableAutoTrackFragments(List<Class<?>> fragmentsList) {
        delegate.enableAutoTrackFragments(fragmentsList);
    }

    @Override
    public void enableDataCollect() {
        delegate.enableDataCollect();
    }

    @Override
    public void enableDeepLinkInstallSource(boolean isEnableDeepLinkInstallSource) {
        delegate.enableDeepLinkInstallSource(isEnableDeepLinkInstallSource);
    }

    /**
     * Flag passed straight through; isDebugMode further down is a separate query and is not
     * derived from it here.
     */
    @Override
    public void enableLog(boolean enableLog) {
        delegate.enableLog(enableLog);
    }

    /**
     * Paired with isNetworkRequestEnable further down; the wrapper stores neither the flag nor its
     * last value.
     */
    @Override
    public void enableNetworkRequest(boolean enable) {
        delegate.enableNetworkRequest(enable);
    }

    @Override
    public void enableTrackScreenOrientation(boolean enable) {
        delegate.enableTrackScreenOrientation(enable);
    }

    /**
     * Three flush variants follow: flush, flushScheduled and flushSync. Each reaches the
     * same-named delegate method, and the wrapper adds no scheduling or waiting, so any difference
     * in timing comes from the delegate.
     */
    @Override
    public void flush() {
        delegate.flush();
    }

    @Override
    public void flushScheduled() {
        delegate.flushScheduled();
    }

    @Override
    public void flushSync() {
        delegate.flushSync();
    }

    /**
     * Getters from here on query the delegate on every call with no caching, and a null result is
     * passed back as is.
     */
    @Override
    public String getAnonymousId() {
        return delegate.getAnonymousId();
    }

    @Override
    public String getCookie(boolean removeAnonymousId) {
        return delegate.getCookie(removeAnonymousId);
    }

    @Override
    public String getDistinctId() {
        return delegate.getDistinctId();
    }

    /**
     * Counterpart of setFlushBulkSize further down; both go straight to the delegate, so the read
     * reflects the delegate's current value.
     */
    @Override
    public int getFlushBulkSize() {
        return delegate.getFlushBulkSize();
    }

    @Override
    public int getFlushInterval() {
        return delegate.getFlushInterval();
    }

    /**
     * Returned without copying, so whether the caller can modify it depends on the list the
     * delegate returns.
     */
    @Override
    public List<Class> getIgnoredViewTypeList() {
        return delegate.getIgnoredViewTypeList();
    }

    @Override
    public JSONObject getLastScreenTrackProperties() {
        return delegate.getLastScreenTrackProperties();
    }

    @Override
    public String getLastScreenUrl() {
        return delegate.getLastScreenUrl();
    }

    @Override
    public String getLoginId() {
        return delegate.getLoginId();
    }

    @Override
    public long getMaxCacheSize() {
        return delegate.getMaxCacheSize();
    }

    @Override
    public JSONObject getPresetProperties() {
        return delegate.getPresetProperties();
    }

    @Override
    public String getScreenOrientation() {
        return delegate.getScreenOrientation();
    }

    @Override
    public String getServerUrl() {
        return delegate.getServerUrl();
    }

    @Override
    public int getSessionIntervalTime() {
        return delegate.getSessionIntervalTime();
    }

    @Override
    public JSONObject getSuperProperties() {
        return delegate.getSuperProperties();
    }

    /**
     * Forwards an anonymous id; resetAnonymousId and getAnonymousId elsewhere in the class reach
     * the same delegate.
     */
    @Override
    public void identify(String anonymousId) {
        delegate.identify(anonymousId);
    }

    @Override
    public void ignoreAutoTrackActivities(List<Class<?>> activitiesList) {
        delegate.ignoreAutoTrackActivities(activitiesList);
    }

    @Override
    public void ignoreAutoTrackActivity(Class<?> activity) {
        delegate.ignoreAutoTrackActivity(activity);
    }

    @Override
    public void ignoreAutoTrackFragment(Class<?> fragment) {
        delegate.ignoreAutoTrackFragment(fragment);
    }

    @Override
    public void ignoreAutoTrackFragments(List<Class<?>> fragmentsList) {
        delegate.ignoreAutoTrackFragments(fragmentsList);
    }

    /**
     * Takes a raw Class, matching getIgnoredViewTypeList, which returns a raw List of Class.
     */
    @Override
    public void ignoreViewType(Class view) {
        delegate.ignoreViewType(view);
    }

    @Override
    public boolean isActivityAutoTrackAppClickIgnored(Class<?> activity) {
        return delegate.isActivityAutoTrackAppClickIgnored(activity);
    }

    @Override
    public boolean isActivityAutoTrackAppViewScreenIgnored(Class<?> activity) {
        return delegate.isActivityAutoTrackAppViewScreenIgnored(activity);
    }

    @Override
    public boolean isAutoTrackEnabled() {
        return delegate.isAutoTrackEnabled();
    }

    @Override
    public boolean isDebugMode() {
        return delegate.isDebugMode();
    }

    @Override
    public boolean isFragmentAutoTrackAppViewScreen(Class<?> fragment) {
        return delegate.isFragmentAutoTrackAppViewScreen(fragment);
    }

    @Override
    public boolean isHeatMapActivity(Class<?> activity) {
        return delegate.isHeatMapActivity(activity);
    }

    @Override
    public boolean isHeatMapEnabled() {
        return delegate.isHeatMapEnabled();
    }

    @Override
    public boolean isNetworkRequestEnable() {
        return delegate.isNetworkRequestEnable();
    }

    @Override
    public boolean isTrackFragmentAppViewScreenEnabled() {
        return delegate.isTrackFragmentAppViewScreenEnabled();
    }

    @Override
    public boolean isVisualizedAutoTrackActivity(Class<?> activity) {
        return delegate.isVisualizedAutoTrackActivity(activity);
    }

    @Override
    public boolean isVisualizedAutoTrackEnabled() {
        return delegate.isVisualizedAutoTrackEnabled();
    }

    /**
     * itemDelete and the following itemSet take the same itemType and itemId pair, forwarded
     * untouched.
     */
    @Override
    public void itemDelete(String itemType, String itemId) {
        delegate.itemDelete(itemType, itemId);
    }

    @Override
    public void itemSet(String itemType, String itemId, JSONObject properties) {
        delegate.itemSet(itemType, itemId, properties);
    }

    @Override
    public void logout() {
        delegate.logout();
    }

    @Override
    public void profileDelete() {
        delegate.profileDelete();
    }

    /**
     * Sets a push id under a key; profileUnsetPushId further down takes the same key.
     */
    @Override
    public void profilePushId(String pushTypeKey, String pushId) {
        delegate.profilePushId(pushTypeKey, pushId);
    }

    @Override
    public void profileUnset(String property) {
        delegate.profileUnset(property);
    }

    @Override
    public void profileUnsetPushId(String pushTypeKey) {
        delegate.profileUnsetPushId(pushTypeKey);
    }

    /**
     * The wrapper never calls the supplied object itself; it only passes it to the delegate, as
     * with the callbacks set further down.
     */
    @Override
    public void registerDynamicSuperProperties(SensorsDataDynamicSuperProperties superProperties) {
        delegate.registerDynamicSuperProperties(superProperties);
    }

    @Override
    public void registerSuperProperties(JSONObject superProperties) {
        delegate.registerSuperProperties(superProperties);
    }

    @Override
    public void removeTimer(String event) {
        delegate.removeTimer(event);
    }

    @Override
    public void resetAnonymousId() {
        delegate.resetAnonymousId();
    }

    @Override
    public void resumeAutoTrackActivities(List<Class<?>> activitiesList) {
        delegate.resumeAutoTrackActivities(activitiesList);
    }

    @Override
    public void resumeAutoTrackActivity(Class<?> activity) {
        delegate.resumeAutoTrackActivity(activity);
    }

    @Override
    public void resumeIgnoredAutoTrackFragment(Class<?> fragment) {
        delegate.resumeIgnoredAutoTrackFragment(fragment);
    }

    @Override
    public void resumeIgnoredAutoTrackFragments(List<Class<?>> fragmentsList) {
        delegate.resumeIgnoredAutoTrackFragments(fragmentsList);
    }

    @Override
    public void resumeTrackScreenOrientation() {
        delegate.resumeTrackScreenOrientation();
    }

    @Override
    public void setCookie(String cookie, boolean isEncoded) {
        delegate.setCookie(cookie, isEncoded);
    }

    @Override
    public void setDeepLinkCallback(SensorsDataDeepLinkCallback callback) {
        delegate.setDeepLinkCallback(callback);
    }

    /**
     * The int is forwarded without a range check; zero or negative values reach the delegate as
     * given.
     */
    @Override
    public void setFlushBulkSize(int bulkSize) {
        delegate.setFlushBulkSize(bulkSize);
    }

    @Override
    public void setFlushInterval(int flushInterval) {
        delegate.setFlushInterval(flushInterval);
    }

    @Override
    public void setFlushNetworkPolicy(int networkType) {
        delegate.setFlushNetworkPolicy(networkType);
    }

    /**
     * The same unchecked pass-through applies to maxCacheSize and, below, sessionIntervalTime.
     */
    @Override
    public void setMaxCacheSize(long maxCacheSize) {
        delegate.setMaxCacheSize(maxCacheSize);
    }

    @Override
    public void setSessionIntervalTime(int sessionIntervalTime) {
        delegate.setSessionIntervalTime(sessionIntervalTime);
    }

    @Override
    public void setTrackEventCallBack(SensorsDataTrackEventCallBack callBack) {
        delegate.setTrackEventCallBack(callBack);
    }

    @Override
    public void setViewActivity(View view, Activity activity) {
        delegate.setViewActivity(view, activity);
    }

    @Override
    public void setViewFragmentName(View view, String fragmentName) {
        delegate.setViewFragmentName(view, fragmentName);
    }

    @Override
    public void setViewProperties(View view, JSONObject properties) {
        delegate.setViewProperties(view, properties);
    }

    /**
     * startTrackThread and stopTrackThread further down are plain forwards; the wrapper tracks no
     * thread state, so how a repeated call is treated is up to the delegate.
     */
    @Override
    public void startTrackThread() {
        delegate.startTrackThread();
    }

    @Override
    public void stopTrackScreenOrientation() {
        delegate.stopTrackScreenOrientation();
    }

    @Override
    public void stopTrackThread() {
        delegate.stopTrackThread();
    }

    @Override
    public void trackFragmentAppViewScreen() {
        delegate.trackFragmentAppViewScreen();
    }

    @Override
    public void trackTimer(String event, TimeUnit timeUnit) {
        delegate.trackTimer(event, timeUnit);
    }

    @Override
    public void trackTimerPause(String event) {
        delegate.trackTimerPause(event);
    }

    @Override
    public void trackTimerResume(String event) {
        delegate.trackTimerResume(event);
    }

    /**
     * Unlike the other timer calls, this one returns a String, passed back from the delegate
     * unchanged.
     */
    @Override
    public String trackTimerStart(String event) {
        return delegate.trackTimerStart(event);
    }

    @Override
    public void unregisterSuperProperty(String superPropertyName) {
        delegate.unregisterSuperProperty(superPropertyName);
    }

    /**
     * Replaces the target of all forwarding, so later calls reach the new delegate; passing null
     * makes every later forwarded call throw NullPointerException.
     */
    protected void setDelegate(SensorsDataAPI delegate) {
        this.delegate = delegate;
    }

    /**
     * Returns the current target, which is null before any assignment, letting subclasses reach
     * the delegate directly.
     */
    protected SensorsDataAPI getDelegate() {
        return this.delegate;
    }
}
