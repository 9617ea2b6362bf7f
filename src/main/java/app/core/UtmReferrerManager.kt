/*
 * Collects install attribution parameters from several sources and keeps at most one record per
 * source, both in memory and in shared preferences. The singleton loads all stored records when it
 * is constructed. New referrer strings arrive through handleReferrer2, either directly or from the
 * Play install referrer query in checkInstallReferrer; each one is parsed, filtered, stored,
 * reported to analytics and announced on the event bus. Readers such as DiversionJumpGuide call
 * getPriorityUtmData, which falls back to EMPTY_UTM_DATA when nothing is stored.
 */
package app.core

import android.content.Context
import android.net.Uri
import android.os.RemoteException
import android.text.TextUtils
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.music.player.config.CampaignParamChangedEvent
import com.music.player.config.UtmFrom
import com.music.player.config.UtmFrom.GP_FACEBOOK
import com.music.player.config.UtmFrom.GP_REFERRER_API
import com.music.player.config.UtmParam.UTM_CAMPAIGN
import com.music.player.config.UtmParam.UTM_CONTENT
import com.music.player.config.UtmParam.UTM_MEDIUM
import com.music.player.config.UtmParam.UTM_SOURCE
import com.music.player.config.UtmParam.UTM_TERM
import com.music.player.module.base.util.FirebaseGlobalUtils
import com.music.player.module.base.util.UserSPUtil
import java.util.HashMap
import java.util.TreeMap

/**
 * 按来源读取、保存并上报UTM数据
 */
class UtmReferrerManager private constructor(context: Context) {
    private val appContext: Context
    /**
     * The map is ordered by ascending priority value, so firstEntry is the source with the
     * smallest number. Two sources with equal priority values count as the same key and replace
     * each other.
     */
    private val utmDataMap: TreeMap<UtmFrom, UtmData> = TreeMap { o1, o2 -> compareValues(o1.priority, o2.priority) }

    init {
        appContext = context.applicationContext
        for (utmFrom in UtmFrom.values()) {
            val utmData = loadUtmData(context, utmFrom)
            AppLog.logDebug("Channel", "load utmData: $utmData")
            // A source with no stored utm_source is left out of the map rather than kept as an
            // empty record.
            if (utmData != null) {
                utmDataMap[utmFrom] = utmData
            }
        }
    }

    private fun loadUtmData(context: Context, utmFrom: UtmFrom): UtmData? {
        val sharedPreferences = PreferenceProvider.getPreferences(context, "com.mobiuspace.base")
        val prefixedKey = prefixedKey(UTM_SOURCE.key, utmFrom)

        val source = sharedPreferences.getString(prefixedKey, null)
        // utm_source marks whether a source exists. When it is missing or empty, the other four
        // fields are not read and null is returned, which is why the non-null assertion below
        // holds.
        if (TextUtils.isEmpty(source)) {
            return null
        }
        val medium = sharedPreferences.getString(prefixedKey(UTM_MEDIUM.key, utmFrom), null)
        val campaign = sharedPreferences.getString(prefixedKey(UTM_CAMPAIGN.key, utmFrom), null)
        val content = sharedPreferences.getString(prefixedKey(UTM_CONTENT.key, utmFrom), null)
        val term = sharedPreferences.getString(prefixedKey(UTM_TERM.key, utmFrom), null)

        return UtmData(utmFrom, source!!, medium, campaign, content, term)
    }

    /**
     * Parses a query-style string by splitting pairs on '&' and each pair on '='. The value is
     * URL-decoded, a pair without '=' maps to an empty value, text after a second '=' is dropped,
     * and a repeated key keeps its last value. For example, "a=1&b=x%20y&c" yields a="1", b="x y",
     * c="".
     */
    private fun parseReferrer(referrer: String): Map<String, String> {
        val referrerMap = HashMap<String, String>()
        val referrerPairs: Array<String> = referrer.split("&".toRegex())
            .toTypedArray()
        val count = referrerPairs.size
        for (i in 0 until count) {
            val pair: String = referrerPairs[i]
            val referrerVal = pair.split("=".toRegex())
                .toTypedArray()
            if (referrerVal.isNotEmpty()) {
                val key = referrerVal[0]
                var value = ""
                if (referrerVal.size > 1) {
                    value = Uri.decode(referrerVal[1])
                }
                referrerMap[key] = value
            }
        }
        return referrerMap
    }

    private fun buildUtmData(referrer: String, from: UtmFrom): UtmData? {
        val referrerMap = parseReferrer(referrer)
        val gclid = referrerMap["gclid"]
        // A non-blank gclid overrides any utm_source and sets the source to google_ads. Otherwise
        // a missing utm_source becomes an empty string, which makes the method return null.
        val source: String = if (gclid.isNullOrBlank()) {
            referrerMap[UTM_SOURCE.key] ?: ""
        } else {
            "google_ads"
        }
        if (!TextUtils.isEmpty(source)) {
            return UtmData(
                from,
                source,
                referrerMap[UTM_MEDIUM.key],
                referrerMap[UTM_CAMPAIGN.key],
                referrerMap[UTM_CONTENT.key],
                referrerMap[UTM_TERM.key]
            )
        }
        return null
    }

    /**
     * Sends one InstallReferrer analytics event with the five parsed fields, the storing source's
     * name and the raw referrer string.
     */
    private fun reportInstallReferrer(referrerStr: String, utmData: UtmData) {
        val builder = AnalyticsEvent()
        builder.setEventName("InstallReferrer")
            .put("gp_utm_source", utmData.utmSource)
            .put("gp_utm_campaign", utmData.utmCampaign)
            .put("gp_utm_medium", utmData.utmMedium)
            .put("gp_utm_term", utmData.utmTerm)
            .put("gp_utm_content", utmData.utmContent)
            .put("utm_storage_from", utmData.from.name)
            .put("utm_referrer", referrerStr)
            .build()
        SensorAnalyticsTracker.getTracker().track(builder)
    }

    private fun saveUtmData(context: Context, utmData: UtmData) {
        // For the FIREBASE source, utm_term is itself parsed as a query string, and its
        // share_device_id and share_version_code values go to UserSPUtil before the record is
        // written.
        if (UtmFrom.FIREBASE == utmData.from) {
            val utmTerm = utmData.utmTerm
            if (!utmTerm.isNullOrBlank()) {
                val referrerMap = parseReferrer(utmTerm)
                UserSPUtil.setShareInfo(referrerMap["share_device_id"], referrerMap["share_version_code"])
            }
        }

        val sharedPreferences = PreferenceProvider.getPreferences(context, "com.mobiuspace.base")
        val editor = sharedPreferences.edit()

        editor.putString(prefixedKey(UTM_SOURCE.key, utmData.from), utmData.utmSource)
        editor.putString(prefixedKey(UTM_MEDIUM.key, utmData.from), utmData.utmMedium)
        editor.putString(prefixedKey(UTM_CAMPAIGN.key, utmData.from), utmData.utmCampaign)
        editor.putString(prefixedKey(UTM_CONTENT.key, utmData.from), utmData.utmContent)
        editor.putString(prefixedKey(UTM_TERM.key, utmData.from), utmData.utmTerm)
        // apply queues the write without blocking. Null fields remove their keys, and loadUtmData
        // later reads those keys back as null.
        editor.apply()
    }

    fun checkInstallReferrer() {
        // The decision uses the in-memory map, so it counts both records loaded at construction
        // and records saved by handleReferrer2 earlier in this process.
        val old = getPriorityUtmData()
        AppLog.logDebug("Channel", "checkInstallReferrerByGoogleApi old: $old")

        // 已有同等或更高优先级的数据时不再查询
        if (old.from.priority <= GP_REFERRER_API.priority) {
            return
        }
        val referrerClient = InstallReferrerClient.newBuilder(appContext).build()
        // The connection is asynchronous, so the outcome arrives in this listener after
        // checkInstallReferrer has already returned.
        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        try {
                            AppLog.logDebug("Channel", "InstallReferrer conneceted")
                            // The referrer is read only after an OK setup response. The connection
                            // is ended once handleReferrer2 returns normally.
                            val response = referrerClient.installReferrer
                            val referrer = response.installReferrer
                            handleReferrer2(referrer, GP_REFERRER_API)
                            referrerClient.endConnection()
                        } catch (t: RemoteException) {
                            t.printStackTrace()
                        } catch (t: Throwable) {
                            t.printStackTrace()
                            CrashReporter.recordException(t)
                        }
                    }
                    // For an unavailable service, an unsupported feature or an unknown code, the
                    // response is only logged and no referrer is stored.
                    InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                        AppLog.logDebug("Channel", "Unable to connect to the service")
                    }
                    InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                        AppLog.logDebug("Channel", "InstallReferrer not supported")
                    }
                    else -> AppLog.logDebug("Channel", "responseCode not found.")
                }
            }

            override fun onInstallReferrerServiceDisconnected() {
                AppLog.logDebug("Channel", "onInstallReferrerServiceDisconnected()")
            }
        })
    }

    /**
     * 解析referrer，按来源保存并上报UtmData
     */
    fun handleReferrer2(referrerStr: String?, utmFrom: UtmFrom) {
        AppLog.logDebug("Channel", "handleReferrer() referrer: $referrerStr from: $utmFrom")
        // A null or empty referrer returns before parsing, so no record, event or report is
        // produced.
        if (referrerStr.isNullOrEmpty()) {
            return
        }

        var utmData = buildUtmData(referrerStr, utmFrom)
        if (utmData == null) {
            return
        }

        // A GP_FACEBOOK referrer is kept only when its source is exactly facebook_ads. A referrer
        // that carries a gclid gets google_ads as its source and is therefore dropped here.
        if (utmFrom == GP_FACEBOOK && "facebook_ads" != utmData.utmSource) {
            utmData = null
        }
        if (utmData == null) {
            return
        }

        AppLog.logDebug("Channel", "handleReferrer() utmData: $utmData")
        // The new record replaces any earlier record for the same source. getPriorityUtmData
        // changes only if this source ranks first.
        utmDataMap[utmFrom] = utmData
        saveUtmData(appContext, utmData)
        // 上报referrer
        reportInstallReferrer(referrerStr, utmData)
        // Listeners are notified after the map is updated, so a handler that calls
        // getPriorityUtmData sees the new record.
        EventBus.post(CampaignParamChangedEvent())
        FirebaseGlobalUtils.forceReportNdauAds()
    }

    private fun prefixedKey(key: String, from: UtmFrom): String {
        return from.prefKeyPrefix + key
    }

    /**
     * 获取优先级高的UtmData
     */
    fun getPriorityUtmData(): UtmData {
        // An empty map gives a null entry, and the shared EMPTY_UTM_DATA, whose source is UNKNOWN,
        // is returned instead.
        val utmData = utmDataMap.firstEntry()
        return utmData?.value ?: EMPTY_UTM_DATA
    }

    companion object {
        /**
         * Volatile lets the unsynchronized first null check see a fully built instance, so the
         * lock is taken only while no instance exists yet.
         */
        @Volatile
        private var instance: UtmReferrerManager? = null
        val EMPTY_UTM_DATA = UtmData(UtmFrom.UNKNOWN, "__unknown__", "", "", "", "")

        @JvmStatic
        fun obtain(context: Context): UtmReferrerManager {
            if (instance == null) {
                synchronized(UtmReferrerManager::class.java) {
                    if (instance == null) {
                        instance = UtmReferrerManager(context)
                    }
                }
            }
            return instance!!
        }
    }
}
