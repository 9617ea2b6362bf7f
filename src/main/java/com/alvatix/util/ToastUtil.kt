/*
 * Sends every toast request through showText, which drops requests made before InitProvider has a
 * context or with blank text, and does the display step on the main looper.
 */
package com.alvatix.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import com.dradaza.hybrid.InitProvider

/**
 * Shows a toast from any thread with the application context (held by InitProvider); a new toast
 * replaces the one still showing. Blank text shows nothing.
 */
object ToastUtil {

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Read and written only inside the task that runs on the main thread, so cancelling the
     * previous toast and storing the new one never race.
     */
    private var lastToast: Toast? = null

    @JvmStatic
    @JvmOverloads
    fun showText(text: CharSequence?, duration: Int = Toast.LENGTH_SHORT) {
        val context = InitProvider.appContext ?: return
        if (text.isNullOrBlank()) return
        val task = Runnable {
            lastToast?.cancel()
            lastToast = Toast.makeText(context, text, duration).also { it.show() }
        }
        // On the main thread the toast shows at once; from other threads the task is posted to the
        // main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else mainHandler.post(task)
    }

    @JvmStatic
    fun showResId(@StringRes resId: Int) {
        val context = InitProvider.appContext ?: return
        showText(context.getString(resId))
    }

    /**
     * Aliases: each one forwards to showText or showResId, so the text ones use the short
     * duration.
     */
    @JvmStatic fun show(text: CharSequence?) = showText(text)
    @JvmStatic fun show(@StringRes resId: Int) = showResId(resId)
    @JvmStatic fun showToast(text: CharSequence?) = showText(text)
    @JvmStatic fun showToast(@StringRes resId: Int) = showResId(resId)
    @JvmStatic fun showToastText(text: CharSequence?) = showText(text)
    @JvmStatic fun showToastRes(@StringRes resId: Int) = showResId(resId)
    @JvmStatic fun showToastById(@StringRes resId: Int) = showResId(resId)
    @JvmStatic fun showMessage(text: CharSequence?) = showText(text)
    @JvmStatic fun showMessageRes(@StringRes resId: Int) = showResId(resId)
    @JvmStatic fun showRaw(@StringRes resId: Int) = showResId(resId)
}
