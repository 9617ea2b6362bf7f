package app.core

import com.google.gson.JsonObject

/** Reads typed values out of a Gson [JsonObject], falling back to a default. */
object JsonHelper {
    /** The member [key] as a long (a number or a numeric string); [default] otherwise. */
    @JvmStatic
    fun getLong(json: JsonObject, key: String, default: Long): Long {
        val element = json.get(key)
        if (element == null || !element.isJsonPrimitive) return default
        return try {
            element.asLong
        } catch (e: NumberFormatException) {
            default
        }
    }
}
