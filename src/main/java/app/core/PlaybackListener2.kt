package app.core

/**
 * The events of one full-screen (app-open/interstitial) ad as its loaders pass them on: loaded,
 * failed to load (onError), shown (onAdOpened, onAdImpression), failed to show (onComplete with the
 * error) and closed.
 */
interface PlaybackListener2 {
    fun onAdLoaded()

    fun onError(errCode: Int, errMsg: String?)

    fun onAdOpened()

    fun onAdImpression()

    fun onComplete(errCode: Int, errMsg: String?)

    fun onAdClosed()
}
