/*
 * Builds and sends "UserLogUpdate" analytics events, one event per call, with each method tagging
 * its own action: FCM token change, media count change, referrer change, cold start, first cold
 * start or storage permission change. Every method starts a fresh AnalyticsEvent, chains
 * parameters read at that moment from preferences, permission checks and device, locale and
 * package helpers, and then calls send. The object keeps no state of its own, so the methods can
 * be called in any order.
 */
package com.music.player.log

import app.core.AnalyticsEvent
import app.core.AppLog
import app.core.AppPrefs
import app.core.AsyncLoader
import app.core.DeviceInfo2
import app.core.DisplayUtils
import app.core.FormatUtils
import app.core.LocaleUtils
import app.core.PackageUtils
import app.core.PermissionHelper
import app.core.RegionHelper
import app.core.SelfbuildConfigStore
import app.core.UtmReferrerManager
import com.music.player.app.MusicPlayerApplication
import com.music.player.feature.fcm.FcmInstanceIdService

object UserProfileUpdate {
    /**
     * The token is sent exactly as passed in.
     */
    fun reportFcmTokenChange(token: String) {
        AnalyticsEvent().setEventName("UserLogUpdate")
            .setAction("fcm_token_change")
            .addParam("data_source", "android")
            .addParam("fcm_token", token).send()
    }

    /**
     * Sends whatever count AppPrefs holds at call time, so that value should be updated before
     * this is called.
     */
    fun reportTotalMediaCount() {
        AnalyticsEvent().setEventName("UserLogUpdate")
            .setAction("total_media_count_change")
            .addParam("data_source", "android")
            .addParam("total_media_count", AppPrefs.getTotalMediaCount())
            .send()
    }

    fun reportProfileReferer() {
        // Loads the priority UTM data through AsyncLoader, passing
        // UtmReferrerManager.EMPTY_UTM_DATA as the second argument; the safe calls below keep a
        // null result from throwing while the event is built.
        val data = AsyncLoader.load({
            UtmReferrerManager.obtain(MusicPlayerApplication.getAppContext()).getPriorityUtmData()
        }, UtmReferrerManager.EMPTY_UTM_DATA)
        AnalyticsEvent().setEventName("UserLogUpdate")
            .setAction("referrer_change")
            .addParam("data_source", "android")
            .addParam("\$utm_source", AppPrefs.getFirstChannel())
            .addParam("gp_utm_source", data?.utmSource)
            .addParam("gp_utm_medium", data?.utmMedium)
            .addParam("gp_utm_term", data?.utmTerm)
            .addParam("gp_utm_content", data?.utmContent)
            .addParam("gp_utm_campaign", data?.utmCampaign)
            .addParam("utm_storage_from", data?.from?.title)
            .addParam("gaid", SelfbuildConfigStore.getGoogleAdvertisingId())
            .send()
    }

    /**
     * Unlike most methods here, this one adds no data_source parameter; it adds the caller's last
     * use time plus permission, SD card, Play services, language and region values read at call
     * time.
     */
    fun reportColdStart(lastUseTime: String) {
        val context = MusicPlayerApplication.getAppContext()
        AnalyticsEvent().setEventName("UserLogUpdate")
            .setAction("cold_start")
            .addParam("last_use_time", lastUseTime)
            .addParam("storage_permission", PermissionHelper.hasStoragePermission())
            .addParam("notification_permission", PermissionHelper.areNotificationsEnabled2())
            .addParam("sdcard_count", DeviceInfo2.getExternalSdCardCount(context))
            .addParam(
                "gms_available",
                FcmInstanceIdService.getPlayServicesStatus(context).toString()
            )
            .addParam("lang", LocaleUtils.getAppLanguage())
            .addParam("os_lang", LocaleUtils.getSystemLanguage())
            .addParam("region", RegionHelper.detectRegion(context))
            .addParam("network_country_iso", DeviceInfo2.getRegion(context))
            .send()
    }

    fun reportFirstColdStart(firstUseTime: String) {
        val context = MusicPlayerApplication.getAppContext()
        // The event is kept in a local so that dpi can be added on its own step before sending.
        val event = AnalyticsEvent().setEventName("UserLogUpdate")
            .setAction("first_cold_start")
            .addParam("data_source", "android")
            .addParam("first_use_time", firstUseTime)
            .addParam(
                "installer",
                PackageUtils.getInstallerPackage(context, context.packageName)
            )
            .addParam(
                "cpu_abis",
                FormatUtils.join(",", listOf(*DeviceInfo2.getAbis()))
            )
            .addParam("screen_size", DisplayUtils.getDiagonalInches())
            .addParam("random_id", AppPrefs.getRandomId())
            .addParam("data_source", "android")
            .addParam("cpu_core_count", Runtime.getRuntime().availableProcessors())
            .addParam("\$utm_source", AppPrefs.getFirstChannel())
        // Reading display metrics is guarded so that a failure only drops the dpi parameter and is
        // logged.
        try {
            val displayMetrics = MusicPlayerApplication.getAppResources().displayMetrics
            event.addParam("dpi", displayMetrics.densityDpi)
        } catch (e: Exception) {
            AppLog.e(e)
        }
        // Runs whether or not dpi was added, so the first cold start is always reported.
        event.send()
    }

    /**
     * Sends the caller's key and value as the only parameter besides data_source, under the same
     * cold_start action used by reportColdStart.
     */
    fun reportColdStartProperty(key: String, value: Any) {
        AnalyticsEvent().setEventName("UserLogUpdate")
            .setAction("cold_start")
            .addParam("data_source", "android")
            .addParam(key, value).send()
    }

    /**
     * The permission is checked when this runs, so it should be called after the permission change
     * has taken effect.
     */
    fun reportStoragePermissionChange() {
        AnalyticsEvent().setEventName("UserLogUpdate")
            .setAction("storage_permission_change")
            .addParam("data_source", "android")
            .addParam("storage_permission", PermissionHelper.hasStoragePermission())
            .send()
    }
}
