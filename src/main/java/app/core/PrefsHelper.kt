package app.core

import android.content.Context
import android.content.SharedPreferences

object PrefsHelper {
    fun getPreferences(context: Context): SharedPreferences {
        // Using the application context keeps the lookup independent of any activity or service
        // passed in.
        val appContext = context.applicationContext
        return (ComponentProvider2.get(appContext) as ScopeProvider).scope.getSharedPreferences(getPreferencesName(context))
    }

    fun getPreferences(context: Context, name: String): SharedPreferences {
        val appContext = context.applicationContext
        return (ComponentProvider2.get(appContext) as ScopeProvider).scope.getSharedPreferences(name)
    }

    /**
     * Package name plus "_preferences", e.g. "a.b" gives "a.b_preferences".
     */
    fun getPreferencesName(context: Context): String {
        return context.packageName + "_preferences"
    }
}
