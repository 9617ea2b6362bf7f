/*
 * An analytics event holding a name, an action and a mutable property map that can be extended
 * from a JSON object string.
 */
package app.core

import android.text.TextUtils
import org.json.JSONObject

data class LogParams(val eventName: String,
                     val action: String,
                     val properties: MutableMap<String, Any>,
) {
    fun mergeJson(json: String?) {
        // Null or empty input leaves properties untouched.
        if (TextUtils.isEmpty(json)) {
            return
        }
        // Malformed JSON is ignored, and any keys copied before the error stay in the map.
        try {
            val jsonObject = JSONObject(json)
            val keys = jsonObject.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // JSON nulls are skipped and other keys overwrite existing entries, so
                // {"a":1,"b":null} sets only a to 1.
                if (!jsonObject.isNull(key)) {
                    properties[key] = jsonObject.get(key)
                }
            }
        } catch (e: Exception) {
        }
    }
}
