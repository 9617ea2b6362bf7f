/*
 * Each constructor stores the context as the hosting Activity only when it is one, and turns off
 * password saving when DeviceCapability disallows it. Callers can read, replace or clear the
 * stored reference. destroy drops it before the WebView itself is torn down, and an error from
 * setOverScrollMode goes to AppLog instead of propagating.
 */
package com.music.player.feature.web.webview

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView
import app.core.AppLog
import app.core.DeviceCapability
import java.lang.ref.WeakReference

/**
 * WebView that holds its hosting Activity only weakly and swallows errors thrown
 * from setOverScrollMode.
 */
class NoCrashWebView : WebView {

    private var activityRef: WeakReference<Activity>? = null

    val viewCache = mutableMapOf<Int, View>()

    constructor(context: Context) : super(context) {
        attachActivity(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        attachActivity(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        attachActivity(context)
    }

    private fun attachActivity(context: Context) {
        // A context that is not an Activity, such as the application context, leaves activityRef
        // null.
        if (context is Activity) activityRef = WeakReference(context)
        if (!DeviceCapability.isSavePasswordAllowed()) settings.savePassword = false
    }

    override fun destroy() {
        activityRef?.clear()
        activityRef = null
        super.destroy()
    }

    fun getActivity(): WeakReference<Activity>? = activityRef

    fun setActivity(ref: WeakReference<Activity>?) {
        activityRef = ref
    }

    /**
     * Returns null after destroy, when no Activity was attached, or once the Activity has been
     * garbage collected.
     */
    fun getCurrentActivity(): Activity? = activityRef?.get()

    override fun setOverScrollMode(mode: Int) {
        try {
            super.setOverScrollMode(mode)
        } catch (e: Throwable) {
            AppLog.reportCaught(e)
        }
    }
}
