/*
 * Ad lifecycle and progress callbacks, each annotated for the main thread; onAdClosed also reports
 * any earned reward.
 */
package app.core

import androidx.annotation.MainThread

interface MainThreadListener {
    @MainThread
    fun onAdLoaded()

    @MainThread
    fun onAdImpression()

    @MainThread
    fun onAdClosed(userEarned: Boolean, earnedType: String, earnedAmount: Int)

    @MainThread
    fun onAdOpened()

    @MainThread
    fun onProgress(current: Int, total: Int)

}
