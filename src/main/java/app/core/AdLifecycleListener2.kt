/*
 * Callbacks for each stage of an ad's life, from loading through impression to dismissal.
 */
package app.core

interface AdLifecycleListener2 {

    fun onAdLoaded()

    fun onAdLoadFailed()

    fun onAdClicked()

    fun onAdDismissed()

    fun onAdShown()

    fun onAdImpression()
}
