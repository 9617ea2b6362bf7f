package app.core

open class EmptyAdListener : AdEventListener9 {
    override fun onAdClicked() {}
    override fun onAdImpression() {}
    override fun onAdClosed() {}
    override fun onAdFilled() {
        super.onAdFilled()
    }

    override fun onAdOpened() {}
    override fun onAdFailed(errorCode: Int, message: String?) {}
}
