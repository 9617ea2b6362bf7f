/*
 * Holds what showing an interstitial ad needs: the host activity, the ad model, an optional
 * listener and an optional position. The constructor is private, so instances come only from
 * Builder: callers chain the setters and then call build.
 */
package app.core

import android.app.Activity
import com.music.player.ads.LarkSelfInterstitialAdActivity

/**
 * 插屏广告信息
 */
class InterstitialAd private constructor(
    val activity: Activity,
    val model: LarkSelfInterstitialAdActivity.AdModel,
    val listener: AdListener?,
    val adPos: String?,
) {

    companion object {

    }


    class Builder {

        /**
         * This is lateinit, and so is model, so build throws UninitializedPropertyAccessException
         * unless setActivity and setModel ran first.
         */
        private lateinit var activity: Activity

        private lateinit var model: LarkSelfInterstitialAdActivity.AdModel

        private var listener: AdListener? = null

        private var adPos: String? = null


        /**
         * listener and adPos stay null when their setters were never called.
         */
        fun build(): InterstitialAd {
            return InterstitialAd(activity, model, listener, adPos)
        }

        fun setActivity(activity: Activity): Builder {
            this.activity = activity
            return this
        }

        fun setModel(model: LarkSelfInterstitialAdActivity.AdModel): Builder {
            this.model = model
            return this
        }

        fun setAdPos(adPos: String?): Builder {
            this.adPos = adPos
            return this
        }

        fun setListener(listener: AdListener): Builder {
            this.listener = listener;
            return this
        }
    }

    /**
     * Callbacks for loading and closing the ad. The failure exception passed to onLoadFailed may
     * be null.
     */
    interface AdListener {

        fun onLoadStart()

        fun onLoaded();

        fun onLoadFailed(exception: Exception?);

        fun onAdClosed();
    }

}
