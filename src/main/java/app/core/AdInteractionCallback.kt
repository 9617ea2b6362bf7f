package app.core

/** What happens to a cached full-screen ad once it is shown: clicked, showed, failed to show, closed. */
interface AdInteractionCallback {
    fun onAdClicked()

    fun onAdShowed()

    fun onAdFailedToShow(errCode: Int?, errMsg: String?)

    fun onAdClosed()
}
