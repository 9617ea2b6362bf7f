package app.core

/**
 * The callbacks of one ad object (see BaseAd): onAdLoaded when a load starts, onAdReady when it
 * fills, onError when it fails, onWarning when showing fails. Every callback is optional.
 */
interface AdListener2 {

    fun onAdClicked() {}

    fun onAdClosed() {}

    fun onAdOpened() {}

    fun onAdImpression() {}

    fun onAdReady() {}

    /**
     * error and warningText may be null; the codes are always passed.
     */
    fun onError(errorCode: Int, error: String?) {}

    fun onWarning(warningCode: Int, warningText: String?) {}

    fun onAdLoaded() {}

}
