/*
 * Walks the pull events, remembering the last opened tag so that text lands in key or value, and
 * stores the pair when an entry closes.
 */
package app.core

import android.content.Context
import org.xmlpull.v1.XmlPullParser

/**
 * Reads a remote-config defaults file (res/xml: <defaultsMap><entry><key/><value/></entry>...)
 * into a key to value map. A missing or broken file gives the entries read so far.
 */
object RemoteConfigXmlParser {

    @JvmStatic
    fun parseDefaults(context: Context, xmlResId: Int): Map<String, String> {
        val result = HashMap<String, String>()
        try {
            context.resources.getXml(xmlResId).use { parser ->
                var tag: String? = null
                var key: String? = null
                var value: String? = null
                var event = parser.eventType
                while (event != XmlPullParser.END_DOCUMENT) {
                    when (event) {
                        XmlPullParser.START_TAG -> tag = parser.name
                        XmlPullParser.TEXT -> when (tag) {
                            "key" -> key = parser.text
                            "value" -> value = parser.text
                        }
                        XmlPullParser.END_TAG -> {
                            if (parser.name == "entry") {
                                // An entry lacking key or value, such as an empty value element
                                // that gives no text, is skipped; a repeated key keeps its last
                                // value.
                                if (key != null && value != null) result[key!!] = value!!
                                // Reset so a half-read entry cannot lend its key or value to the
                                // next one.
                                key = null
                                value = null
                            }
                            // Clearing the tag on every end tag drops the whitespace text between
                            // elements, which would otherwise overwrite the key or value just
                            // read.
                            tag = null
                        }
                    }
                    event = parser.next()
                }
            }
        } catch (e: Exception) {
            AppLog.logDebug("RemoteConfigXmlParser", "parse defaults failed: $e")
        }
        return result
    }
}
