package app.core

/** Remote-config strings with a fallback: the value under [key], or [default] when it is empty. */
object RemoteConfigReader {
    @JvmStatic
    fun getString(key: String, default: String?): String? =
        ConfigManager.getInstance().getString(key).ifEmpty { default }

    /** Whether the ad survey offers its "remove ads" option (remote flag, off when absent). */
    @JvmStatic
    fun isRemoveAdsEnabled(): Boolean = getString("ads_survey_remove_ad_enable", "false").toBoolean()
}
