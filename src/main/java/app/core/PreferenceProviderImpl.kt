package app.core

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

/**
 * Hands out the application's preference files; the application decides which store backs them.
 */
class PreferenceProviderImpl(private val application: Application) : PreferenceProvider {
    override fun getSharedPreferences(name: String): SharedPreferences =
        application.getSharedPreferences(name, Context.MODE_PRIVATE)
}
