/*
 * Exposes navigation calls to the web bridge. Each method takes named parameters and returns a
 * Boolean: it opens an app action through IntentNavigator, opens a URL through a chooser, or opens
 * a feedback form. handleAction may also finish the current bridge activity before it navigates,
 * so a page can replace itself with the target screen.
 */
package com.music.player.feature.web.handler

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.core.IntentNavigator
import app.core.JsonUtils
import app.core.SchemeUtils
import com.google.gson.reflect.TypeToken
import com.dradaza.hybrid.InitProvider
import com.dradaza.hybrid.bridge.HandlerMethod
import com.dradaza.hybrid.bridge.Parameter
import com.dradaza.hybrid.handler.base.BaseHandler
import music.download.free.muiscplayer.offline.mp3player.R

open class ActionHandler : BaseHandler() {
    @HandlerMethod
    open fun handleAction(
        @Parameter("title") title: String, @Parameter("action") action: String,
        @Parameter("isFinish") isFinish: Boolean = false): Boolean {
        // Stays null unless the finish request targets the main screen, in which case the finish
        // is passed as an extra rather than done here.
        var extras: Bundle? = null
        if (isFinish) {
            // Example: with isFinish true, an app-scheme action whose URL parameter is main gets
            // is_finish=true in its extras. Any other action finishes InitProvider.activity at
            // once.
            if (SchemeUtils.isAppScheme(action) && "main" == SchemeUtils.getUrlParameter(action)) {
                extras = Bundle()
                extras.putBoolean("is_finish", true)
            } else {
                InitProvider.activity.finish()
            }
        }
        // A blank action still counts as handled, even when the only effect was finishing the
        // activity.
        if (action.isBlank()) {
            return true
        }
        return IntentNavigator.openAction(context, action, extras)
    }

    @HandlerMethod
    open fun handleBrowserAction(@Parameter("url") url: String): Boolean {
        // The VIEW intent is wrapped in a chooser, so the user picks the app that opens the URL;
        // the result is whatever startActivitySafely reports.
        val action = Intent(Intent.ACTION_VIEW)
        action.data = Uri.parse(url)
        return IntentNavigator.startActivitySafely(context, Intent.createChooser(action, context
            .getString(R.string.xg)))
    }

    @HandlerMethod
    open fun handleFeedBack(
        @Parameter("formId") formId: String,
        @Parameter("tags") tags: String
    ): Boolean {
        // tags must be a JSON array of strings, which is parsed into an Array<String?> before the
        // form is opened.
        return IntentNavigator.openFeedback(
            context,
            formId,
            JsonUtils.fromJson(tags, object : TypeToken<Array<String?>?>() {}.type)
        )
    }
}
