/*
 * Launches an app resource, giving up at once if the click_canceled parameter is "true". Otherwise
 * it tries the inherited intent through NavigationManager, then falls back to opening the package
 * with the launch deeplink. It never asks for a landing page.
 */
package app.core

import android.content.Context
import com.alvatix.player_guide.model.AppRes

class AppResLaunchAction(
    private val appRes: AppRes,
    paramsMap: Map<String, String>?,
    private val isFormLandPage: Boolean
) : AppResLaunchHandler(appRes, paramsMap, isFormLandPage) {

    private val launch: AppRes.Launch? = appRes.launch

    override fun canLaunch(context: Context): Boolean {
        if (params?.get("click_canceled")?.toBoolean() == true)
            return false

        // A null intent counts as not launched, so the package-based fallback runs.
        var launched = intent?.let { NavigationManager.startIntent(context, it) } == true

        if (!launched) {
            launched = NavigationManager.launchApp(
                context, appRes.baseInfo.packageName,
                null, launch?.deeplink
            )
        }

        return launched
    }

    override fun shouldUseLandingPage(): Boolean = false
}
