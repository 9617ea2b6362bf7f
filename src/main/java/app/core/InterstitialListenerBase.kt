/*
 * AdModel base that passes onError to the optional ShowListener's onAdFailedToShow; with a null
 * listener the error is dropped.
 */
package app.core

import com.music.player.ads.InterstitialAdManager
import com.music.player.ads.LarkSelfInterstitialAdActivity
import kotlin.jvm.JvmField

abstract class InterstitialListenerBase(
    @JvmField
    protected val listener: InterstitialAdManager.ShowListener?
) : LarkSelfInterstitialAdActivity.AdModel {

    override fun onError(e: java.lang.Exception?) {
        listener?.onAdFailedToShow(e)
    }
}
