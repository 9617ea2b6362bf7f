/*
 * Both calls only write a log line under the HwSdk tag; no other work happens here.
 */
package app.core

import android.content.Context
import android.view.ViewGroup

import androidx.annotation.NonNull

object HwAdSdk {
    fun initialize(context: Context) {
        AppLog.log("HwSdk", "init")
    }

    fun onNativeAdViewRender(@NonNull ad: Any, adPos: String, adView: ViewGroup) {
        AppLog.log("HwSdk", "onNativeAdViewRender")
    }
}
