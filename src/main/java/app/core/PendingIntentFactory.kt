package app.core

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

/**
 * Builds PendingIntents for notifications, widgets and the media session. From Android 6 each
 * one is made immutable unless the caller asks for a mutable one (Android 12 requires one of
 * the two).
 */
object PendingIntentFactory {
    @JvmField
    val instance = this

    private fun withMutability(flags: Int): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && flags and PendingIntent.FLAG_MUTABLE == 0) {
            flags or PendingIntent.FLAG_IMMUTABLE
        } else {
            flags
        }

    @JvmStatic
    fun getActivity(context: Context, requestCode: Int, intent: Intent, flags: Int): PendingIntent =
        PendingIntent.getActivity(context, requestCode, intent, withMutability(flags))

    @JvmStatic
    fun getBroadcast(context: Context, requestCode: Int, intent: Intent, flags: Int): PendingIntent =
        PendingIntent.getBroadcast(context, requestCode, intent, withMutability(flags))

    @JvmStatic
    fun getService(context: Context, requestCode: Int, intent: Intent, flags: Int): PendingIntent =
        PendingIntent.getService(context, requestCode, intent, withMutability(flags))

    /** A broadcast when the intent names a receiver component or only an action, else an activity. */
    @JvmStatic
    fun create(context: Context, requestCode: Int, intent: Intent, flags: Int): PendingIntent {
        val target = intent.component?.className
        val isActivity = target != null && context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()
        return if (isActivity) getActivity(context, requestCode, intent, flags) else getBroadcast(context, requestCode, intent, flags)
    }
}
