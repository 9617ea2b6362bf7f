package app.core

import android.content.Context
import android.content.pm.ApplicationInfo
import com.music.player.config.RemoteTestConfig

/**
 * First-launch state of the install: init records the time of the very first launch; the features
 * meant for a new user (deferred app links, install referrer, auto-play on start) are enabled only
 * in the process of that first launch. Also tells whether remote-config testing is on.
 */
object FeatureFlags3 {
    private const val PREFS = "feature_flags"
    private const val KEY_FIRST_LAUNCH_TIME = "first_launch_time"

    @Volatile
    private var firstLaunch = false

    @Volatile
    private var firstLaunchTime = 0L

    @JvmStatic
    fun init(context: Context) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val stored = prefs.getLong(KEY_FIRST_LAUNCH_TIME, 0L)
        if (stored > 0L) {
            firstLaunch = false
            firstLaunchTime = stored
        } else {
            firstLaunch = true
            firstLaunchTime = System.currentTimeMillis()
            prefs.edit().putLong(KEY_FIRST_LAUNCH_TIME, firstLaunchTime).apply()
        }
    }

    @JvmStatic
    fun isFirstLaunch(): Boolean = firstLaunch

    @JvmStatic
    fun isEnabled(): Boolean = firstLaunch

    @JvmStatic
    fun getFirstLaunchTime(): Long = firstLaunchTime

    /** Remote config "remote_test_config": {"enable": true} turns testing on for every device. */
    @JvmStatic
    fun isRemoteTestEnabled(): Boolean =
        ConfigManager.get("remote_test_config", RemoteTestConfig::class.java)?.enable == true

    /** A debuggable build counts as a test device. */
    @JvmStatic
    fun isRemoteTestDevice(context: Context): Boolean =
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}
