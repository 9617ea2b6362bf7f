package app.core

import com.google.gson.JsonParseException
import java.lang.reflect.Type

/**
 * Typed remote-config values: the JSON string under a key, parsed with Gson. A missing or empty
 * value, or one that does not parse, reads as null, so callers fall back to their defaults.
 */
object ConfigStore {
    private fun <T> parse(key: String, reader: (String) -> T?): T? {
        val json = ConfigManager.getInstance().getString(key)
        if (json.isBlank()) return null
        return try {
            reader(json)
        } catch (e: JsonParseException) {
            null
        }
    }

    @JvmStatic
    fun <T> get(key: String, clazz: Class<T>): T? = parse(key) { GsonHolder.get().fromJson(it, clazz) }

    @JvmStatic
    fun <T> get(key: String, type: Type): T? = parse(key) { GsonHolder.get().fromJson<T>(it, type) }

    @JvmStatic
    fun <T> getConfig(key: String, clazz: Class<T>): T? = get(key, clazz)

    @JvmStatic
    fun <T> getConfig(key: String, type: Type): T? = get(key, type)

    @JvmStatic
    fun <T> read(key: String, clazz: Class<T>): T? = get(key, clazz)

    @JvmStatic
    fun <T> read(key: String, type: Type): T? = get(key, type)

    @JvmStatic
    fun <T> load(key: String, clazz: Class<T>): T? = get(key, clazz)

    @JvmStatic
    fun <T> load(key: String, type: Type): T? = get(key, type)
}
