/*
 * Manages Firebase Analytics user properties, Remote Config fetch scheduling and a one-time
 * ndau_ads event. init() schedules an immediate config fetch, installs XML defaults chosen by
 * country and schedules a delayed retry limited by a persisted counter. It then sends the
 * analytics app instance id to a profile only when the id has changed. Every fetch goes through
 * runConfigWork, which first calls reportUserProperties: device properties are written once per
 * process, and UTM properties are written whenever the priority UTM origin changes. When offline,
 * checkNDAUAdsLog registers this object as a network listener, and onNetworkChanged calls it again
 * until a connected run has set ndauReported.
 */
package com.music.player.module.base.util

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import app.core.AnalyticsInitializer
import app.core.AppLog
import app.core.AppPrefs
import app.core.AppUtils
import app.core.ComponentProvider2
import app.core.ConfigManager
import app.core.DisplayUtils
import app.core.FeatureFlags3
import app.core.InstanceHolder2
import app.core.NetworkUtils2
import app.core.PrefsHelper
import app.core.ProcessHelper
import app.core.RegionHelper
import app.core.RemoteConfigWorkManager
import app.core.RemoteConfigXmlParser
import com.google.android.gms.tasks.Task as Task5
import app.core.TimeUtils2
import app.core.UtmReferrerManager
import app.core.WorkRequestConfig
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.music.player.app.MusicPlayerApplication
import com.music.player.config.UtmFrom
import com.music.player.config.UtmParam
import com.music.player.data.remote.JsonApiService
import com.alvatix.base.net.ReceiverMonitor
import com.brarofen.udid.UDIDUtil
import javax.inject.Inject
import music.download.free.muiscplayer.offline.mp3player.R
import org.json.JSONObject
import rx.schedulers.Schedulers

/**
 * The init block runs on first access to any member, so that access also initialises analytics and
 * passes this object to the application component's register.
 */
object FirebaseGlobalUtils : ReceiverMonitor.NetworkChangeListener {

    /**
     * Lazily opened "general_preference" file; in this object it holds only the
     * firebase_need_report_ndau_ads flag.
     */
    private val mPreferences by lazy {
        PrefsHelper.getSharedPreferences(MusicPlayerApplication.getAppContext(), "general_preference")
    }

    private val remoteConfigWorkManager by lazy {
        RemoteConfigWorkManager()
    }

    private var lastUtmFrom: UtmFrom? = null

    @set:Inject
    lateinit var jsonApiService: JsonApiService

    /**
     * Lives only in memory, so the device properties are written once per process and again after
     * a restart.
     */
    private var deviceInfoReported = false

    /**
     * Set by the first connected checkNDAUAdsLog run; after that, network changes no longer
     * trigger the check.
     */
    private var ndauReported = false

    /**
     * Upper bound of the persisted fetch counter that scheduleRetry reads.
     */
    private var retryLimit = 3

    /**
     * The component returned for the app context must implement ReceiverCallback, or the cast
     * throws and the object fails to initialise.
     */
    init {
        AnalyticsInitializer.initialize(MusicPlayerApplication.getAppContext())
        (ComponentProvider2.getComponent(MusicPlayerApplication.getAppContext()) as ReceiverCallback).register(this@FirebaseGlobalUtils)
    }

    /**
     * A persisted counter drives retries across launches. Remote-test setups force it to 3, and a
     * value in 1..3 schedules a fetch 60 s later. A non-fatal error lowers it for the next launch
     * (3 → 2), and any onComplete call, successful or not, sets it to 0. A value of 0 or above 3
     * schedules nothing.
     */
    private fun scheduleRetry(context: Context) {
        if (ProcessHelper.isMainProcess(context)) {
            val remoteTest = FeatureFlags3.isRemoteTestEnabled()
            if (remoteTest || FeatureFlags3.isRemoteTestDevice(context)) {
                UserSPUtil.setFirebaseConfigFetchCount(retryLimit)
            }
            val currentCount = UserSPUtil.getFirebaseConfigFetchCount()
            if (currentCount in 1..retryLimit) {
                val callback = object : RemoteConfigWorkManager.Callback() {
                    override fun onError(e: Exception, fatal: Boolean) {
                        super.onError(e, fatal)
                        if (!fatal) {
                            UserSPUtil.setFirebaseConfigFetchCount(currentCount - 1)
                        }
                    }

                    override fun onComplete(success: Boolean) {
                        super.onComplete(success)
                        UserSPUtil.setFirebaseConfigFetchCount(0)
                    }
                }
                // needNdau is false, so this work is scheduled whatever reportUserProperties
                // returns.
                runConfigWork(WorkRequestConfig(0L, false, callback = callback), 60000L, false)
            }
        }
    }

    /**
     * reportUserProperties is evaluated before the needNdau check, so every scheduling attempt
     * also refreshes the analytics properties.
     */
    private fun runConfigWork(config: WorkRequestConfig, fetchMillis: Long, needNdau: Boolean) {
        val context = MusicPlayerApplication.getAppContext()
        // when needNdau is set, the work only runs if user properties were newly reported
        if (reportUserProperties(context) || !needNdau) {
            remoteConfigWorkManager.schedule(fetchMillis, config)
        }
    }

    /**
     * @param onResult (Boolean) -> Unit: Boolean true if user is ndau, otherwise false
     */
    private fun requestNdauStatus(onResult: (Boolean) -> Unit) {
        // Results arrive on an io scheduler thread. On error only a debug line is logged and
        // onResult is never called.
        jsonApiService.getSensorsInfo()
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    onResult.invoke(it.isNDAU)
                },
                {
                    AppLog.logDebug("FirebaseGlobalUtils", "ndau request exception: $it")
                }
            )
    }

    private fun initRemoteConfig(context: Context) {
        // Debug test mode passes 0 so no cached values are used; otherwise 3600 goes to
        // expirationInSeconds.
        val cacheExpirationMillis = if (AppPrefs.isDebugTestMode()) 0L else 3600L
        val config = WorkRequestConfig(expirationInSeconds = cacheExpirationMillis)
        // Scheduled with no delay and without the needNdau gate.
        runConfigWork(config, 0L, false)
        val remoteConfig = ConfigManager.getRemoteConfig()
        applyRemoteConfigDefaults(context, remoteConfig)
        scheduleRetry(context)
    }

    private fun applyRemoteConfigDefaults(context: Context, remoteConfig: FirebaseRemoteConfig) {
        val countryCode = RegionHelper.getCountryCode(context)
        val defaults = mutableMapOf<String, Any>()
        // Base defaults from one XML resource; the region-specific map is layered over them.
        val defaultMap = RemoteConfigXmlParser.parseDefaults(context, R.xml.d)

        // 选择对应的区域 Map
        val regionMap = when (countryCode) {
            "BR", "CN" -> RemoteConfigXmlParser.parseDefaults(context, R.xml.e)
            else -> RemoteConfigXmlParser.parseDefaults(context, R.xml.f)
        }

        // The region map is added second, so for a key present in both maps the region value wins.
        defaults.putAll(defaultMap)
        defaults.putAll(regionMap)
        // The returned Task is not awaited, so the defaults may not be applied yet when this
        // method returns.
        remoteConfig.setDefaultsAsync(defaults)
    }

    /**
     * Writes the five UTM properties only when the origin differs from the one last written, and
     * returns true in that case. lastUtmFrom starts as null, so the first call writes unless the
     * origin itself is null.
     */
    private fun reportUtmParams(application: Context): Boolean {
        val sdkUtmData = UtmReferrerManager.obtain(application).getPriorityUtmData()
        val from = sdkUtmData.from
        if (from != lastUtmFrom) {
            FirebaseAnalytics.getInstance(application).setUserProperty(UtmParam.UTM_SOURCE.key, sdkUtmData.utmSource)
            FirebaseAnalytics.getInstance(application).setUserProperty(UtmParam.UTM_MEDIUM.key, sdkUtmData.utmMedium)
            FirebaseAnalytics.getInstance(application).setUserProperty(UtmParam.UTM_CAMPAIGN.key, sdkUtmData.utmCampaign)
            FirebaseAnalytics.getInstance(application).setUserProperty(UtmParam.UTM_TERM.key, sdkUtmData.utmTerm)
            FirebaseAnalytics.getInstance(application).setUserProperty(UtmParam.UTM_CONTENT.key, sdkUtmData.utmContent)
            lastUtmFrom = from
            return true
        }
        return false
    }

    /**
     * Synchronized so that concurrent runConfigWork calls cannot both see deviceInfoReported as
     * false. Returns true when device or UTM properties were written on this call.
     */
    @Synchronized
    private fun reportUserProperties(application: Context): Boolean {
        var needReport = false
        if (!deviceInfoReported) {
            FirebaseAnalytics.getInstance(application)
                .setUserProperty(
                    "random_id",
                    AppPrefs.getRandomId().toString()
                )
            FirebaseAnalytics.getInstance(application)
                .setUserProperty("version_code", AppUtils.getVersionCode(application).toString())
            FirebaseAnalytics.getInstance(application).setUserProperty("udid", UDIDUtil.getUdid(application))
            FirebaseAnalytics.getInstance(application).setUserProperty("channel", AppPrefs.getFirstChannel())
            FirebaseAnalytics.getInstance(application)
                .setUserProperty("sdk_int", Build.VERSION.SDK_INT.toString())
            FirebaseAnalytics.getInstance(application).setUserProperty("user_brand", AppUtils.getUserBrand())
            FirebaseAnalytics.getInstance(application)
                .setUserProperty("screen_size", DisplayUtils.getScreenSize().toString())
            FirebaseAnalytics.getInstance(application).setUserProperty("test_remote", "true")
            deviceInfoReported = true
            needReport = true
        }
        // reportUtmParams comes first in the condition, so UTM changes are recorded even on a call
        // that has just written the device info.
        if (reportUtmParams(application) || needReport) {
            return true
        }
        return false
    }

    /**
     * The id arrives later in handleInstanceId. Exceptions thrown while requesting it are only
     * logged.
     */
    private fun fetchInstanceId(context: Context) {
        try {
            FirebaseAnalytics.getInstance(context).appInstanceId.addOnCompleteListener { handleInstanceId(it) }
        } catch (e: Exception) {
            AppLog.logDebug("FirebaseGlobalUtils", e.message)
        }
    }

    private fun handleInstanceId(task: Task5<String>) {
        try {
            if (task.isSuccessful) {
                val instanceId = task.result
                // A null or empty id leaves both the profile and the stored id untouched.
                if (instanceId.isNullOrEmpty()) return
                // The stored id is updated only after profileSet succeeds. If profileSet throws,
                // the old value stays and a later launch tries again.
                if (!TextUtils.equals(AppPrefs.getFirebaseAppInstanceId(), instanceId)) {
                    val profile = JSONObject()
                    profile.put("firebase_appinstanceid", task.result)
                    InstanceHolder2.getInstance().profileSet(profile)
                    AppPrefs.setFirebaseAppInstanceId(instanceId)
                }
            }
        } catch (e: Exception) {
            AppLog.logDebug("FirebaseGlobalUtils", e.message)
        }
    }

    /**
     * Repeats the NDAU check after a network change until a connected run has set ndauReported.
     */
    override fun onNetworkChanged() {
        if (NetworkUtils2.isNetworkConnected(MusicPlayerApplication.getAppContext()) && !ndauReported) {
            checkNDAUAdsLog()
        }
    }

    /**
     * Logs the ndau_ads event at most once; without a network connection it waits
     * for the next network change.
     */
    fun checkNDAUAdsLog() {
        val context = MusicPlayerApplication.getAppContext()
        if (!NetworkUtils2.isNetworkConnected(context)) {
            // The listener stays registered; later changes are ignored once ndauReported is true.
            ReceiverMonitor.getInstance().addListener(this@FirebaseGlobalUtils)
            return
        }
        // Set before the preference check, so even a run that returns early stops further
        // network-triggered checks.
        ndauReported = true
        // Defaults to true. It is cleared permanently for the alvatix source, after more than 3
        // days, on a false status, or after one logged event.
        val reported = mPreferences.getBoolean("firebase_need_report_ndau_ads", true)
        if (!reported) {
            return
        }

        val channel = UtmReferrerManager.obtain(context).getPriorityUtmData()
        if (channel.utmSource.equals("alvatix", true)) {
            mPreferences.edit().putBoolean("firebase_need_report_ndau_ads", false).apply()
            return
        }

        // A result of 4 or more clears the flag for good; 3 or less goes on to the server query.
        val signTimeDays = TimeUtils2.daysBetween(System.currentTimeMillis(), UserSPUtil.getFirstDay())
        if (signTimeDays > 3) {
            mPreferences.edit().putBoolean("firebase_need_report_ndau_ads", false).apply()
            return
        }

        // If the request fails, this block never runs, so the flag stays true and a later call can
        // try again.
        requestNdauStatus {
            if (it) {
                FirebaseAnalytics.getInstance(context).logEvent("ndau_ads", Bundle().apply {
                    putString("gp_utm_source", channel.utmSource)
                })
            } else {
                // 只要 NDAU 状态为 false, 就不再继续上报
                mPreferences.edit().putBoolean("firebase_need_report_ndau_ads", false).apply()
                return@requestNdauStatus
            }
            // 成功上报一次后, 就不再继续上报
            mPreferences.edit().putBoolean("firebase_need_report_ndau_ads", false).apply()
        }
    }

    /**
     * Remote Config setup runs before the instance id fetch, and both return without waiting for
     * their async work.
     */
    fun init(application: Context) {
        initRemoteConfig(application)
        fetchInstanceId(application)
    }

    /**
     * Schedules an immediate fetch only if reportUserProperties wrote something new on this call;
     * otherwise nothing is scheduled.
     */
    fun forceReportNdauAds() {
        runConfigWork(WorkRequestConfig(0L, false), 0L, true)
    }

    /**
     * Implemented by the application component; the init block passes this object to register.
     */
    interface ReceiverCallback {

        fun register(utils: FirebaseGlobalUtils)

    }
}
