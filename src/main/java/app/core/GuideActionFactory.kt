/*
 * Decides how an app resource is opened. An installed app whose launching is not switched off gets
 * a launch action; otherwise a guide action is built from its guide task. The fallback action type
 * replaces the normal one when it is set and either the Play Store check or isGsfInstalled returns
 * false.
 */
package app.core

import android.text.TextUtils
import com.alvatix.player_guide.model.AppRes
import kotlin.jvm.JvmStatic

/**
 * Picks the guide action for an app resource, or null when none applies.
 */
object GuideActionFactory {
    @JvmStatic
    fun create(appRes: AppRes, paramsMap: Map<String, String>?, isFromLandingPage: Boolean): AppResLaunchHandler? {
        if (!appRes.isEnabled) {
            return null
        }
        if (appRes.baseInfo == null || TextUtils.isEmpty(appRes.baseInfo.packageName)) {
            return null
        }
        if (PackageChecker.isInstalled(AppContext.get(), appRes.baseInfo.packageName)) {
            // Only an explicit false blocks launching; a null launch config counts as enabled.
            if (appRes.launch?.enabled != false) {
                return AppResLaunchAction(appRes, paramsMap, isFromLandingPage)
            }
        }
        if (!TextUtils.isEmpty(appRes.guideTask.fallbackAction) && (!StoreLinkUtils.isPlayStoreInstalled(AppContext.get()) || !StoreLinkUtils.isGsfInstalled(AppContext.get()))) {
            return createGuideAction(appRes.guideTask.fallbackAction, appRes, paramsMap, isFromLandingPage)
        }
        return createGuideAction(appRes.guideTask.action, appRes, paramsMap, isFromLandingPage)
    }

    @JvmStatic
    private fun createGuideAction(actionType: String?, appRes: AppRes, paramsMap: Map<String, String>?, isFromLandingPage: Boolean): AppResLaunchHandler? {
        // Only the type "gp" gives a LandingPageAppAction; any other value, null included, gives a
        // GuideTaskAction, and either one is kept only if it reports itself valid.
        val handler: AppResLaunchHandler = if (actionType == "gp") {
            LandingPageAppAction(appRes, paramsMap, isFromLandingPage)
        } else {
            GuideTaskAction(appRes, paramsMap, isFromLandingPage)
        }
        return if (handler.isValid) {
            handler
        } else null
    }
}
