/*
 * No-op AdEventListener9 for subclasses to override selectively; onAdLoaded defers to the
 * interface default.
 */
package app.core

open class EmptyAdListener : AdEventListener9 {
    override fun onAdClicked() {}
    override fun onAdImpression() {}
    override fun onAdClosed() {}
    override fun onAdLoaded() {
        super.onAdLoaded()
    }

    override fun onAdOpened() {}
    override fun onAdFailed(errorCode: Int, message: String?) {}
}
