/*
 * Callback contract for ad lifecycle events, where only onAdLoaded has a default empty body.
 */
package app.core

interface AdEventListener9 {
    fun onAdLoaded() {}

    fun onAdFailed(errorCode: Int, errorMsg: String?)

    fun onAdClosed()

    fun onAdClicked()

    fun onAdImpression()

    fun onAdOpened()
}
