package com.dradaza.hybrid

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

/**
 * Created by the system before Application.onCreate (declared as a provider in the manifest); holds
 * the application context and the activity last resumed, for the hybrid handlers. It serves no data.
 */
class InitProvider : ContentProvider() {

    companion object {
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var appContext: Context? = null

        /** The activity last resumed; cleared when it is destroyed. */
        @JvmField
        var currentActivity: Activity? = null

        @JvmStatic
        val topActivity: Activity?
            get() = currentActivity

        /** The current activity; throws when no activity is alive. */
        @JvmStatic
        val activity: Activity
            get() = currentActivity ?: throw IllegalStateException("no current activity")
    }

    override fun onCreate(): Boolean {
        val app = context?.applicationContext ?: return false
        appContext = app
        (app as? Application)?.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                currentActivity = activity
            }

            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (currentActivity === activity) currentActivity = null
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?,
                       selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
