/*
 * Ad base that adds show, which takes a possibly null Activity.
 */
package app.core

import android.app.Activity
import com.music.player.ads.basic.BaseAd

abstract class BaseFullScreenAd(placementId: String?) : BaseAd(placementId) {

    abstract fun show(activity: Activity?)
}
