/*
 * Gathers referrers from three deferred-link sources each time handleDeeplinks runs: a dynamic
 * link from the activity intent, a Facebook deferred app link and a stored Google deferred
 * deeplink preference. Each referrer goes to UtmReferrerManager tagged with its source. Only the
 * dynamic-link path navigates, either by starting an intent carried in the link or by opening a
 * web view. The other referrer steps run only when FeatureFlags3 is enabled.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.net.Uri
import android.text.TextUtils
import com.music.player.app.MusicPlayerApplication
import com.music.player.config.UtmFrom
import com.music.player.log.ChannelAdsLogger

object DeepLinkManager {

    /**
     * Kept in a field because SharedPreferences holds change listeners only weakly; a lambda
     * passed inline could be collected and stop firing.
     */
    private val prefsListener = OnSharedPreferenceChangeListener { preferences, key ->
        onPrefsChanged(preferences, key)
    }

    /**
     * Takes the referrer query parameter from the stored deeplink URI; a missing key, a missing
     * parameter or an empty value reports nothing.
     */
    private fun readReferrerFromPrefs(preferences: SharedPreferences) {
        try {
            preferences.getString("deeplink", null)
                ?.let { Uri.parse(it) }
                ?.getQueryParameter("referrer")
                ?.takeIf { TextUtils.isEmpty(it).not() }
                ?.let {
                    UtmReferrerManager.obtain(MusicPlayerApplication.getAppContext())
                        .handleReferrer2(it, UtmFrom.GOOGLE_DDL)
                }
        } catch (e: Exception) {
            // Best effort: a malformed stored deeplink is ignored
        }
    }

    private fun checkFacebookAppLink(activity: Activity) {
        AppLog.logDebug("DynamicLinkUtils", "FacebookAppLinkChecker, onActivityCreate: $activity")
        if (FeatureFlags3.isEnabled()) {
            DeferredAppLinkData.fetchDeferredAppLinkData(activity) { appLinkData ->
                fetchDeferredAppLinkData(activity, appLinkData)
            }
        }
    }

    private fun fetchDeferredAppLinkData(activity: Activity, appLinkData: DeferredAppLinkData?) {
        AppLog.logDebug(
            "DynamicLinkUtils",
            "fetchDeferredAppLinkData, AppLinkData Uri: ${appLinkData?.targetUri}" + "  ref: ${appLinkData?.ref}" + "  appLinkData: ${appLinkData?.appLinkData}" + " promotionCode: ${appLinkData?.promotionCode}" + "  refererData: ${appLinkData?.refererData}"
        )

        // Reports a referrer and the channel ad event only when the target URI carries a referrer
        // parameter; null data only produces the log line.
        appLinkData?.targetUri?.getQueryParameter("referrer")?.let { referrer ->
            AppLog.logDebug(
                "DynamicLinkUtils",
                "fetchDeferredAppLinkData, receive referrer: $referrer"
            )
            UtmReferrerManager.obtain(activity).handleReferrer2(referrer, UtmFrom.GP_FACEBOOK)
            ChannelAdsLogger.reportNdauAds()
        }
    }

    private fun checkFirebaseDynamicLinks(activity: Activity) {
        DynamicLinkClient.getInstance()
            .getDynamicLink(activity.intent)
            .addOnSuccessListener(activity) { pendingDynamicLinkData: DynamicLinkData? ->
                handleFirebaseDynamicLink(activity, pendingDynamicLinkData)
            }
    }

    private fun handleFirebaseDynamicLink(
        activity: Activity, pendingDynamicLinkData: DynamicLinkData?
    ) {
        AppLog.logDebug(
            "DynamicLinkUtils", "FirebaseDynamicLinks success : $pendingDynamicLinkData"
        )
        // Without a link, neither navigation nor referrer reporting happens.
        val parsedLink = pendingDynamicLinkData?.link ?: return
        processNavigation(activity, parsedLink)

        if (FeatureFlags3.isEnabled()) {
            AppLog.logDebug(
                "DynamicLinkUtils", "FirebaseDynamicLinks processNavigation receive : $parsedLink "
            )
            // Passes the whole query string rather than one parameter, so a query such as a=1&b=2
            // arrives as one referrer value.
            parsedLink.query?.let {
                UtmReferrerManager.obtain(MusicPlayerApplication.getAppContext()).handleReferrer2(it, UtmFrom.FIREBASE)
            }
        }
    }

    private fun checkDeferredDeeplinkPrefs(activity: Activity) {
        if (FeatureFlags3.isEnabled()) {
            val preferences = activity.getSharedPreferences("google.analytics.deferred.deeplink.prefs", Context.MODE_PRIVATE)
            readReferrerFromPrefs(preferences)
            // Unregistering first keeps a single registration when several activities call this;
            // the current value was already read just above, and later changes re-read it.
            preferences.unregisterOnSharedPreferenceChangeListener(prefsListener)
            preferences.registerOnSharedPreferenceChangeListener(prefsListener)
        }
    }

    private fun processNavigation(activity: Activity, parsedLink: Uri) {
        // Opens the web view when there is no intent parameter or parsing or starting it fails; a
        // blank intent counts as handled and opens nothing.
        if (parsedLink.getQueryParameter("intent")?.let { it.isBlank() || runCatching { parseLinkIntent(it) }.getOrNull()?.let { intent -> IntentNavigator.startActivitySafely(activity, intent) } == true } != true) {
            NavigationManager.openWebView(activity, parsedLink.toString(), null)
        }
    }

    private fun parseLinkIntent(uri: String): Intent {
        val intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME)
        // Makes the parsed intent implicit and browsable: component and selector are cleared and
        // the four URI permission grant flags are masked off, so only activities that accept
        // browsable intents can match and the link grants no URI access. A parse failure throws,
        // which processNavigation catches.
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        intent.flags = intent.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
        return intent
    }

    fun handleDeeplinks(activity: Activity) {
        // The order only fixes when each lookup starts; the dynamic-link and Facebook lookups
        // finish later through callbacks.
        checkFirebaseDynamicLinks(activity)
        checkFacebookAppLink(activity)
        checkDeferredDeeplinkPrefs(activity)
    }

    /**
     * The changed key is ignored; any change in the file re-reads the deeplink entry.
     */
    private fun onPrefsChanged(preferences: SharedPreferences, key: String?) {
        readReferrerFromPrefs(preferences)
    }
}
