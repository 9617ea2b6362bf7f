package app.core

/**
 * The events of one full-screen (app-open/interstitial) ad as its loaders pass them on: loaded,
 * failed to load, shown (onAdOpened, onAdImpression), failed to show and closed.
 */
interface PlaybackListener2 {
    fun onAdLoaded()

    fun onAdFailedToLoad(errCode: Int, errMsg: String?)

    fun onAdOpened()

    fun onAdImpression()

    fun onAdFailedToShow(errCode: Int, errMsg: String?)

    fun onAdClosed()
}
