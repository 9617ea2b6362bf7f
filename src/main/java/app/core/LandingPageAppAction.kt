/*
 * Launch handler that sends an app resource to the Play Store with a filled-in referrer. Its
 * landing URL is always empty.
 */
package app.core

import android.content.Context
import android.text.TextUtils
import com.alvatix.player_guide.model.AppRes

open class LandingPageAppAction(
    private val appRes: AppRes,
    paramsMap: Map<String, String>?,
    isFromLandingPage: Boolean
) : AppResLaunchHandler(appRes, paramsMap, isFromLandingPage) {

    override fun canLaunch(context: Context): Boolean {
        showGuideToast(context)
        // A missing log or referrer gives an empty referrer string, not null.
        val gpReferrer = appRes.log?.gpReferrer?.let {
            fillUrlTemplate(it, params)
        }.orEmpty()
        return StoreLinkUtils.openPlayStore(context, gpReferrer, appRes.baseInfo?.packageName.orEmpty())
    }

    override fun getLandingUrl(context: Context, appRes: AppRes): String {
        return ""
    }

    override fun hasLandingUrl(): Boolean {
        // Also needs a non-empty referrer on top of the parent's check.
        return super.hasLandingUrl() && appRes.log != null && !TextUtils.isEmpty(appRes.log?.gpReferrer)
    }
}
