/*
 * Callbacks for an ad's load, impression, click, failure and close.
 */
package app.core

interface AdListener3 {
    fun onAdLoaded()

    fun onAdImpression()

    fun onAdClicked()

    fun onAdFailed(e: Exception?)

    fun onAdClosed()
}
