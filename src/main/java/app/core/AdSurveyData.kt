/*
 * Holds one survey report's values; an index of -1 means no position, and impressions defaults to
 * 1.
 */
package app.core

class AdSurveyData @JvmOverloads constructor(
    val adPos: String,

    val placementId: String,

    val index: Int = -1,

    val impressions: Int = 1,

    val interstitial: Boolean = false

) {
    override fun toString(): String {
        return "AdSurveyData(adPos='$adPos', placementId='$placementId', index=$index, impressions=$impressions, interstitial=$interstitial)"
    }
}
