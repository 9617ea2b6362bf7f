/*
 * Stores which application opened this app and whether it arrived through an app link, as two
 * fixed keys in the default shared preferences of AppEnvironment's application context. save
 * writes both values, load rebuilds an instance only when the package key exists, and clear
 * removes both keys. Writes go through apply, so the in-memory preferences change at once while
 * the disk write finishes later.
 */
package app.core

import android.preference.PreferenceManager

/**
 * The calling package may be null, and with a private constructor, code outside the class gets
 * instances only from load.
 */
class AppLinkInfo private constructor(
    private val callingApplicationPackage: String?,
    private val openedByApplink: Boolean
) {
    companion object {
        @JvmStatic
        fun clear() {
            val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                AppEnvironment.getApplicationContext()
            )
            // edit and apply the changes
            defaultSharedPreferences
                .edit()
                .remove("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage")
                .remove("com.facebook.appevents.SourceApplicationInfo.openedByApplink")
                .apply()
        }

        @JvmStatic
        fun load(): AppLinkInfo? {
            // get default shared preferences
            val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                AppEnvironment.getApplicationContext()
            )
            var _appLinkInfo: AppLinkInfo? = null

            // Only the package key decides whether a record exists; if the link flag is missing,
            // it reads as false.
            if (defaultSharedPreferences.contains("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage")) {
                val callingPackage = defaultSharedPreferences.getString(
                    "com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage", null
                )

                val appLinkIntent = defaultSharedPreferences.getBoolean(
                    "com.facebook.appevents.SourceApplicationInfo.openedByApplink", false
                )

                _appLinkInfo = AppLinkInfo(callingPackage, appLinkIntent)
            }
            return _appLinkInfo
        }
    }

    override fun toString(): String {
        // For example, an app link from package p gives Applink(p), and no link with no package
        // gives Unclassified.
        var classification = if (openedByApplink) "Applink" else "Unclassified"

        if (callingApplicationPackage != null) {
            classification += "($callingApplicationPackage)"
        }

        return classification
    }

    /**
     * Save this sourceApplication info to storage.
     */
    fun save() {
        // get default shared preferences
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(
            AppEnvironment.getApplicationContext()
        )

        // edit and apply the changes
        defaultSharedPreferences
            .edit()
            .putString("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage", callingApplicationPackage)
            .putBoolean("com.facebook.appevents.SourceApplicationInfo.openedByApplink", openedByApplink)
            .apply()
    }
}
