package app.core

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.lang.reflect.Type

/**
 * The app's remote config: plain values read from Firebase Remote Config (its defaults until a
 * fetch activates new values), and typed values through ConfigStore.
 */
class ConfigManager private constructor() {
    private val remote: FirebaseRemoteConfig
        get() = FirebaseRemoteConfig.getInstance()

    fun getString(key: String): String = remote.getString(key)

    fun getLong(key: String): Long = remote.getLong(key)

    fun getBoolean(key: String): Boolean = remote.getBoolean(key)

    /** A switch in the config: the boolean under [key]. */
    fun isEnabled(key: String): Boolean = getBoolean(key)

    /** The raw config string under [key]. */
    fun getConfig(key: String): String = getString(key)

    companion object {
        @JvmField
        val instance = ConfigManager()

        @JvmStatic
        fun getInstance(): ConfigManager = instance

        @JvmStatic
        fun get(): ConfigManager = instance

        @JvmStatic
        fun getRemoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        @JvmStatic
        fun <T> get(key: String, clazz: Class<T>): T? = ConfigStore.get(key, clazz)

        @JvmStatic
        fun <T> get(key: String, type: Type): T? = ConfigStore.get(key, type)
    }
}
