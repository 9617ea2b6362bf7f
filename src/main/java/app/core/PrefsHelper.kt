/*
 * Hands out SharedPreferences from the scope held by the application's component. The many alias
 * methods all end in the two getPreferences overloads. One overload uses the default name, which
 * is the package name plus _preferences, and the other uses a given name. The Java-facing fields
 * instance and Factory both point at this same object.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences

object PrefsHelper {
    /** The helper itself, for Java callers that reach it as PrefsHelper.instance. */
    @JvmField
    val instance: PrefsHelper = this

    /** The same, for the Dy* base components that reach it as PrefsHelper.Factory. */
    @JvmField
    val Factory: PrefsHelper = this

    /**
     * Alias of getPreferences(context), as are the other one-argument helpers below.
     */
    fun getDefault(context: Context): SharedPreferences = getPreferences(context)

    fun getNamed(context: Context, name: String): SharedPreferences = getPreferences(context, name)

    fun getDefaultPrefs(context: Context): SharedPreferences = getPreferences(context)

    fun defaultPreferences(context: Context): SharedPreferences = getPreferences(context)

    fun getPrefs(context: Context): SharedPreferences = getPreferences(context)

    /**
     * Alias of getPreferences(context, name), as are the remaining two-argument helpers.
     */
    fun getPrefs(context: Context, name: String): SharedPreferences = getPreferences(context, name)

    fun getSharedPreferences(context: Context, name: String): SharedPreferences = getPreferences(context, name)

    fun preferences(context: Context, name: String): SharedPreferences = getPreferences(context, name)

    fun get(context: Context, name: String): SharedPreferences = getPreferences(context, name)

    fun getPreferences(context: Context): SharedPreferences {
        val appContext = context.applicationContext
        // The component is looked up with the application context. The cast throws
        // ClassCastException if that component is not a ScopeProvider.
        return (ComponentProvider2.get(appContext) as ScopeProvider).scope.getSharedPreferences(getPreferencesName(context))
    }

    fun getPreferences(context: Context, name: String): SharedPreferences {
        val appContext = context.applicationContext
        return (ComponentProvider2.get(appContext) as ScopeProvider).scope.getSharedPreferences(name)
    }

    fun getPreferencesName(context: Context): String {
        // Example: the package a.b gives a.b_preferences.
        return context.packageName + "_preferences"
    }
}
