package app.core

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * Returns SharedPreferences by file name, so callers need no Context of their own.
 */
interface PreferenceProvider {

    /**
     * Access .xml file
     * @param name preference file name
     */
    fun getSharedPreferences(name: String): SharedPreferences

    /** The same stores for callers that hold a Context (Java reaches it as INSTANCE). */
    companion object {
        @JvmField
        val INSTANCE = this

        @JvmStatic
        fun getPreferences(context: Context, name: String): SharedPreferences =
            context.getSharedPreferences(name, Context.MODE_PRIVATE)

        /** The name the older callers use for [getPreferences]. */
        @JvmStatic
        fun getPrefs(context: Context, name: String): SharedPreferences = getPreferences(context, name)

        @Suppress("DEPRECATION")
        @JvmStatic
        fun getDefaultPreferences(context: Context): SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(context)
    }
}
