package app.core

interface AdListener2 {

    fun onAdClicked()

    fun onAdDismissed()

    fun onAdShown()

    fun onAdImpression()

    fun onAdReward()

    /**
     * error and warningText may be null; the codes are always passed.
     */
    fun onError(errorCode: Int, error: String?)

    fun onWarning(warningCode: Int, warningText: String?)

    fun onAdLoaded()

}
