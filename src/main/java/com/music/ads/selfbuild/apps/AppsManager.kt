package com.music.ads.selfbuild.apps

import android.content.Context
import android.content.pm.ApplicationInfo
import app.core.AppComponent
import app.core.AppLog
import app.core.ComponentProvider2
import app.core.ConfigStore
import app.core.GsonHolder
import app.core.PrefsHelper
import app.core.ThreadPools
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Reports the apps installed on the device to the self-built ads server, as the remote config
 * "apps_online_config" (AppsOnlineConfig) says: on a cold start when coldStartSyncApps is on and
 * the last report is older than expireTime (ms), with system apps left out when filterSystemApp
 * is on, retried up to defaultMaxErrorRetry times defaultRetryDelay seconds apart. Without a
 * config or host nothing is sent.
 */
object AppsManager {
    private const val KEY_LAST_SYNC = "key_apps_last_sync_time"

    @JvmStatic
    fun init(context: Context) {
        val appContext = context.applicationContext
        val config = ConfigStore.get("apps_online_config", AppsOnlineConfig::class.java) ?: return
        if (!config.coldStartSyncApps || config.host.isBlank()) return
        val prefs = PrefsHelper.getPreferences(appContext)
        if (System.currentTimeMillis() - prefs.getLong(KEY_LAST_SYNC, 0L) < config.expireTime) return
        ThreadPools.runOnIoPool { sync(appContext, config, 0) }
    }

    private fun installedApps(context: Context, filterSystemApp: Boolean): List<AppItemData> {
        return context.packageManager.getInstalledPackages(0).mapNotNull { info ->
            val system = ((info.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_SYSTEM) != 0
            if (system && filterSystemApp) null else AppItemData(info.packageName, info.firstInstallTime, system)
        }
    }

    private fun sync(context: Context, config: AppsOnlineConfig, attempt: Int) {
        try {
            val json = GsonHolder.get().toJson(installedApps(context, config.filterSystemApp))
            val request = Request.Builder().url(config.host)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                .build()
            val client = (ComponentProvider2.get(context) as AppComponent).getHttpClient()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw java.io.IOException("apps sync: HTTP " + response.code())
            }
            PrefsHelper.getPreferences(context).edit().putLong(KEY_LAST_SYNC, System.currentTimeMillis()).apply()
        } catch (e: Exception) {
            AppLog.reportCaught(e)
            if (attempt < config.defaultMaxErrorRetry) {
                ThreadPools.postDelayed({ ThreadPools.runOnIoPool { sync(context, config, attempt + 1) } },
                    config.defaultRetryDelay * 1000L)
            }
        }
    }
}
