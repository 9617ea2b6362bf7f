/*
 * Supplies per-category on/off flags from the remote key firebase_non_fatal_enable, with built-in
 * defaults when the key cannot be read.
 */
package app.core

import com.google.gson.reflect.TypeToken
import java.util.HashMap

object NonFatalConfig {

    private var cache: Map<String, Boolean>? = null
    private val defaultMap = mapOf(
        "catch" to true,            //try catch
        "play" to false,
        "scan" to false,
        "ad" to false,
        "other" to false
    )

    private fun readFromConfig(): HashMap<String, Boolean>? {
        return ConfigManager.get<HashMap<String, Boolean>>(
            "firebase_non_fatal_enable",
            object : TypeToken<HashMap<String, Boolean>>() {}.type
        )
    }

    /**
     * Order is cache, then a fresh config read, then defaults. Until refresh stores a non-null
     * map, every call reads the config again.
     */
    fun getMap() = cache ?: readFromConfig() ?: defaultMap

    fun refresh() {
        // Storing null here, when the read fails, sends getMap back to reading the config on each
        // call.
        cache = readFromConfig()
    }

}
