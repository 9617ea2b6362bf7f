/*
 * Sends crash data to Firebase Crashlytics, fetching the instance on every call so a failing
 * getInstance is printed and the call does nothing instead of throwing. init turns collection on,
 * then attaches language, region, locale and ABI keys and logs the device id; the other methods
 * ignore null arguments.
 */
package app.core

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.brarofen.udid.UDIDUtil
import java.util.Locale

object CrashReporter {
    private fun crashlytics(): FirebaseCrashlytics? {
        return runCatching { FirebaseCrashlytics.getInstance() }.onFailure { it.printStackTrace() }.getOrNull()
    }

    @JvmStatic
    fun init(context: Context) {
        crashlytics()?.setCrashlyticsCollectionEnabled(true)
        setCustomKeys(context)
    }

    private fun setCustomKeys(context: Context) {
        crashlytics()?.setCustomKey("lang", LocaleUtils.getLanguage())
        crashlytics()?.setCustomKey("region", DeviceInfo2.getRegion(context))
        crashlytics()?.setCustomKey("locale", Locale.getDefault().toString())
        crashlytics()?.setCustomKey("version_hash", "a12b40a000000")

        // Reading or joining the ABIs may throw; the error is printed so the id lookup and log
        // below still run.
        runCatching { crashlytics()?.setCustomKey("cpu_abis", FormatUtils.join(",", DeviceInfo2.getAbis().asList())) }.onFailure { it.printStackTrace() }
        // A failed id lookup is printed and replaced by a default, so the log call always gets a
        // value.
        val udid = runCatching<String> { UDIDUtil.getUdid(context) }.onFailure { it.printStackTrace() }.getOrDefault("")
        crashlytics()?.log(udid)
    }

    @JvmStatic
    fun setUserId(userId: String?) {
        userId?.let { crashlytics()?.setUserId(it) }
    }

    @JvmStatic
    fun recordException(throwable: Throwable?) {
        throwable?.let { crashlytics()?.recordException(it) }
    }

    @JvmStatic
    fun log(message: String?) {
        message?.let { crashlytics()?.log(it) }
    }

    @JvmStatic
    fun setKey(key: String, value: String) {
        crashlytics()?.setCustomKey(key, value)
    }
}
