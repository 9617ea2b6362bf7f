package app.core

import android.app.Application
import android.content.SharedPreferences

/**
 * Hands out the application's preference files, each backed by its MMKV store (MmkvPreferences, one per name). The
 * application routes its own getSharedPreferences here, so the store must not be asked of the application again.
 */
class PreferenceProviderImpl(private val application: Application) : PreferenceProvider {
    private val stores = HashMap<String, SharedPreferences>()

    override fun getSharedPreferences(name: String): SharedPreferences =
        synchronized(stores) { stores.getOrPut(name) { MmkvPreferences(application, name, false) } }
}
