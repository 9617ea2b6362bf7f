/*
 * Turns on activation tracking once app settings are fetched, then forwards activities to
 * ActivationNotifier while events are pending. enable() schedules the fetch on SdkCore.executor.
 * On a non-emulator device that task queries the app settings, stores their JSON in
 * ActivationStore and sets enabled, which trackActivity reads on the UI thread. Each entry point
 * first returns early when CrashReporter2 flags this object as crashing, and passes any throwable
 * to CrashReporter2.handleThrowable.
 */
package app.core

import android.app.Activity
import androidx.annotation.RestrictTo
import androidx.annotation.UiThread
import com.facebook.internal.FetchedAppSettingsManager
import kotlin.jvm.JvmStatic

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object AppActivationTracker {
    private val TAG = AppActivationTracker::class.java.canonicalName
    /**
     * Written on the executor thread and read on the UI thread, so it is volatile to make the
     * update visible across threads.
     */
    @Volatile private var enabled = false
    @JvmStatic
    fun enable() {
        if (CrashReporter2.isObjectCrashing(AppActivationTracker::class.java)) {
            return
        }
        try {
            try {
                SdkCore.executor.execute { fetchSettingsIfNotEmulator() }
            } catch (e: Exception) {
                FileNameValidator.logException(TAG, e)
            }
        } catch (e: Throwable) {
            CrashReporter2.handleThrowable(e, AppActivationTracker::class.java)
        }
    }

    private fun fetchSettingsIfNotEmulator() {
        if (CrashReporter2.isObjectCrashing(AppActivationTracker::class.java)) {
            return
        }
        try {
            val context = SdkCore.applicationContext
            if (!DeviceChecker.isEmulator(context)) {
                fetchAppSettings()
                // This is set even when no settings JSON was stored, because fetchAppSettings
                // catches its own failures and returns normally.
                enabled = true
            }
        } catch (e: Throwable) {
            CrashReporter2.handleThrowable(e, AppActivationTracker::class.java)
        }
    }

    @UiThread
    @JvmStatic
    fun trackActivity(activity: Activity) {
        if (CrashReporter2.isObjectCrashing(AppActivationTracker::class.java)) {
            return
        }
        try {
            try {
                // Activities are forwarded only when the fetch has succeeded on a real device and
                // ActivationStore still holds pending events.
                if (enabled && ActivationStore.getPendingEvents().isNotEmpty()) {
                    ActivationNotifier.onActivity(activity)
                }
            } catch (e: Exception) {
            }
        } catch (e: Throwable) {
            CrashReporter2.handleThrowable(e, AppActivationTracker::class.java)
        }
    }

    private fun fetchAppSettings() {
        if (CrashReporter2.isObjectCrashing(this)) {
            return;
        }
        try {
            val settings = FetchedAppSettingsManager.queryAppSettings(SdkCore.applicationId, false)
            if (settings == null) {
                return
            }
            // A null settings object or null JSON leaves ActivationStore unchanged.
            val settingsJSON = settings.settingsJson ?: return
            ActivationStore.setSettings(settingsJSON)
        } catch (th: Throwable) {
            CrashReporter2.handleThrowable(th, this)
        }
    }
}
