/*
 * Keeps halt timestamps per ad position in the "pref.ad_survey" preferences and reads the survey
 * switches from remote config. markHalt stores the current time, and isHalted checks whether that
 * time plus the remote halt duration is still ahead of now. SurveyFlags defaults both switches to
 * false, and reporting counts as on only when the survey itself is enabled.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences

object AdSurveyPrefs {

    private fun prefs(context: Context): SharedPreferences =
        PreferenceProvider.getPreferences(context, "pref.ad_survey")

    /**
     * Example: keyValue "key.ad_halt" with adPos "home" gives "key.ad_halt_home" for index -1 and
     * "key.ad_halt_home_2" for index 2.
     */
    private fun key(adPos: String, index: Int, keyValue: String) =
        if (index == -1) "${keyValue}_${adPos}" else "${keyValue}_${adPos}_$index"

    /** A remote-config value (AppPrefs.getValue). */
    private fun remoteString(key: String, defaultValue: String?): String? = AppPrefs.getValue(key, defaultValue)

    object AdHaltTracker {

        private fun haltKey(adPos: String, index: Int) =
            key(adPos, index, "key.ad_halt")

        private fun getLastHaltTime(context: Context, adPos: String, index: Int) =
            prefs(context).getLong(haltKey(adPos, index), 0)

        fun isHalted(context: Context, adPos: String, index: Int): Boolean {
            val now = System.currentTimeMillis()
            // A position that was never marked reads 0, so with the 120000 ms default it is not
            // halted.
            val halted = getLastHaltTime(context, adPos, index) + haltDuration() > now
            "${haltKey(adPos, index)} is ${if (halted) "" else "not"} halt"
            return halted
        }

        fun markHalt(context: Context, adPos: String, index: Int) {
            val now = System.currentTimeMillis()
            "mark ${haltKey(adPos, index)} is halt"
            prefs(context).edit().putLong(haltKey(adPos, index), now).apply()
        }

        private fun haltDuration() =
            remoteString("ads_halt_duration", null)?.toInt() ?: 120000

    }

    object SurveyFlags {

        val isEnabled
            get() = remoteString("ads_survey_enable", "false")?.toBoolean() ?: false

        val isReportEnabled: Boolean
            get() {
                val report = remoteString("ads_survey_report", "false")
                return isEnabled && (report?.toBoolean() ?: false)
            }

    }

}
