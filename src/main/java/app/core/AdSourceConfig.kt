package app.core

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so missing JSON fields keep these values. By default an ad
 * expires after one hour and is retried up to 3 times, 30 seconds apart.
 */
data class AdSourceConfig(
        @SerializedName("ad_source") var adSource: String? = "",
        @SerializedName("ad_type") var adType: Int = 0,
        @SerializedName("placement_id") var placementId: String? = "",
        @SerializedName("is_backup_ad") var isBackupAd: Boolean = false,
        @SerializedName("expire_duration_in_second") var expireDurationInSecond: Long = 3600L,
        @SerializedName("price") var price: Double = 1.0,
        @SerializedName("max_retry_count") var maxRetryCount: Int = 3,
        @SerializedName("retry_delay_in_second") var retryDelayInSecond: Int = 30
) {
    /** The unit id the ad network loads: the placement id. */
    val adUnitId: String?
        get() = placementId

    /** The network's name ("admob", "MoDirectAdx"...): the ad source. */
    val sourceName: String?
        get() = adSource
}
