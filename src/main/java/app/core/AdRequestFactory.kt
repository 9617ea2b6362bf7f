/*
 * Builds an OkHttp request for an ad endpoint by putting device details, provider headers and
 * common parameters into the URL query, then adding User-Agent and app-identifier headers.
 * buildRequest drives the flow: it resolves the advertising ID first, fills one map from
 * addDeviceParams, lays the provider headers over it, sets advertisingID again, and fills only
 * empty keys from the common params. Two volatile fields keep the use-IP preference and the
 * advertising ID across calls.
 */
package app.core

import android.content.Context
import android.os.Build
import android.preference.PreferenceManager
import android.provider.Settings
import android.telephony.TelephonyManager
import okhttp3.HttpUrl
import okhttp3.Request
import java.util.HashMap

object AdRequestFactory {

    /**
     * Read from preferences on first use (default true) and reused afterwards; two threads calling
     * at the same time may both read the preference.
     */
    @Volatile private var cachedUseIp: Boolean? = null
    /**
     * Stays empty until loadAdvertisingId finds a saved or fetched ID; once it is non-empty, it is
     * not looked up again.
     */
    @Volatile private var advertisingId: String = ""

    private fun addDeviceParams(ctx: Context, map: MutableMap<String, String?>) {
        val androidID = Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID)
        val manager = ctx.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // If deviceId fails, or returns null and the !! throws, the value falls back to an empty
        // string.
        val imei = runCatching { manager.deviceId!! }.getOrDefault("")
        var imsi: String? = ""
        try {
            imsi = manager.simOperator
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        if (cachedUseIp == null) {
            cachedUseIp = PreferenceManager
                .getDefaultSharedPreferences(ctx)
                .getBoolean("ad_direct_ad_use_ip", true)
        }
        cachedUseIp?.let { map["useIp"] = it.toString() }
        map["imsi"] = imsi
        map["androidID"] = androidID
        map["imei"] = imei
        map["advertisingID"] = advertisingId
        map["avr"] = Build.VERSION.RELEASE
        // May be null; null values are dropped when the query parameters are added.
        map["networkType"] = NetworkUtils2.getNetworkNameOrNull(ctx)
        map["model"] = Build.MODEL
        map["brand"] = Build.BRAND
        map["ppi"] = ctx.resources.displayMetrics.densityDpi.toString()
    }

    private fun loadAdvertisingId(ctx: Context) {
        if (advertisingId.isNotEmpty()) return
        // The saved value wins; AdMobUtil is asked only when the saved value is null or empty, and
        // only a non-empty result is stored. If both are empty, the field stays empty and the next
        // call tries again.
        val saved = SelfbuildConfigStore.getGoogleAdvertisingId()
        if (!saved.isNullOrEmpty()) {
            advertisingId = saved
            return
        }
        val gaid = AdMobUtil.getAdId(ctx)
        if (!gaid.isNullOrEmpty()) {
            advertisingId = gaid
            SelfbuildConfigStore.setGoogleAdvertisingId(advertisingId)
        }
    }

    /**
     * Accepts only printable ASCII (codes 32 to 126) plus tab. For example, a user agent
     * containing "é" (code 233) fails, so "Mozilla/5.0" is sent, because OkHttp's addHeader
     * rejects such characters.
     */
    private fun isValidHeaderValue(value: String): Boolean =
        value.all { it.code > 31 || it == '\t' } && value.all { it.code < 127 }

    fun buildRequest(ctx: Context, urlBuilder: HttpUrl.Builder): Request {
        loadAdvertisingId(ctx)
        val paramsProvider = (ComponentProvider2.get(ctx.applicationContext) as AppComponent).headerProvider()
        val params: MutableMap<String, String?> = HashMap()
        addDeviceParams(ctx, params)
        // Provider headers overwrite device entries that have the same key.
        paramsProvider.getHeaders(2).let { params.putAll(it) }
        // Set again after the provider headers, so a provider-supplied advertisingID cannot
        // replace the resolved one.
        params["advertisingID"] = advertisingId
        // Common params fill only keys that are missing, null or empty. For example, an imei of ""
        // is replaced by the common value for "imei".
        paramsProvider.getCommonParams(Int.MAX_VALUE).forEach { (key, value) ->
            if (params[key].isNullOrEmpty()) params[key] = value
        }
        // HashMap iteration order is unspecified, so the order of query parameters can differ
        // between calls.
        params.forEach { (key, value) ->
            if (value != null) urlBuilder.addQueryParameter(key, value)
        }

        val requestBuilder = Request.Builder().url(urlBuilder.build())
        val ua = ProcessHelper.getUserAgent(ctx) ?: "Mozilla/5.0"
        requestBuilder.addHeader(
            "User-Agent",
            if (isValidHeaderValue(ua)) ua else "Mozilla/5.0"
        )
        requestBuilder.addHeader(
            "x-requested-with-version",
            DeviceInfo2.getDefaultAppIdentifier()
        )
        return requestBuilder.build()
    }
}
