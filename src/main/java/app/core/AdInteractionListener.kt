package app.core

/** What happens to a house (self-built) interstitial once it is shown. */
interface AdInteractionListener {
    fun onAdOpened()

    fun onAdImpression()

    fun onAdClicked()

    fun onAdFailedToShow(exception: Exception?)

    fun onAdClosed()
}
