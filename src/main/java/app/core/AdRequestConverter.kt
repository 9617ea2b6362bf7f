package app.core

import com.google.android.gms.ads.AdRequest

/** Turns the app's own ad request into the ads SDK's request for a load. */
object AdRequestConverter {
    @JvmStatic
    fun convert(request: AdRequest4): AdRequest = AdRequest.Builder().build()
}
