/*
 * Carries an Intent's extras, nested Bundles included, through the Intent's URI string form, and
 * puts a device UDID into URI query parameters. toUriWithBundle uses serialize to flatten nested
 * bundles into a text extra keyed __BUNDLE__, then calls Intent.toUri. parseIntent parses the URI,
 * decodes that extra with deserialize and merges it back into the Intent. serialize and
 * deserialize share one entry format, so a type letter added to one must be added to the other.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.brarofen.udid.UDIDUtil
import java.net.URISyntaxException

object IntentBundleCodec {
    /**
     * Intents without a data URI are left alone; otherwise the data is set to the result of
     * fillUdid.
     */
    @JvmStatic
    fun fillIntentUdid(intent: Intent, context: Context) {
        val uri = intent.data ?: return
        intent.data = fillUdid(uri, context)
    }

    @JvmStatic
    @Throws(URISyntaxException::class)
    fun parseIntent(s: String?, flags: Int): Intent? {
        if (s == null) {
            return null
        }
        val intent = Intent.parseUri(s, flags)
        val bundle = deserialize(intent.getStringExtra("__BUNDLE__"))
        // The marker extra is removed before merging, and putExtras overwrites parsed extras that
        // have the same keys.
        if (bundle != null) {
            intent.removeExtra("__BUNDLE__")
            intent.putExtras(bundle)
        }
        return intent
    }

    // Writes entries as "<type>.<key>=<value>;"; with filterPrimitives only nested bundles are written.
    private fun serialize(bundle: Bundle?, filterPrimitives: Boolean): String? {
        if (bundle == null) {
            return null
        }
        var builder: StringBuilder? = null
        for (key in bundle.keySet()) {
            var valueClass: String? = null
            val value = bundle[key]
            if (value is String) {
                valueClass = "S"
            } else if (value is Boolean) {
                valueClass = "B"
            } else if (value is Byte) {
                valueClass = "b"
            } else if (value is Char) {
                valueClass = "c"
            } else if (value is Double) {
                valueClass = "d"
            } else if (value is Float) {
                valueClass = "f"
            } else if (value is Int) {
                valueClass = "i"
            } else if (value is Long) {
                valueClass = "l"
            } else if (value is Short) {
                valueClass = "s"
            } else if (value is Bundle) {
                valueClass = "D"
            }
            // Unlisted types such as arrays are dropped; with filterPrimitives every non-Bundle is
            // dropped too, since Intent.toUri writes those extras itself.
            if (valueClass == null || filterPrimitives && "D" !== valueClass) {
                continue
            }
            // Nested bundles recurse with filtering off, and their text is percent-encoded so its
            // '=' and ';' cannot end the outer entry, e.g. {n: {a: 1}} becomes D.n=i.a%3D1%3B;
            val valueString: String? = if (value is Bundle) serialize(value, false) else value.toString()
            if (builder == null) {
                builder = StringBuilder()
            }
            builder.append(valueClass).append(".").append(Uri.encode(key)).append("=").append(Uri.encode(valueString)).append(";")
        }
        // Null when nothing was written, including for an empty bundle.
        return builder?.toString()
    }

    @JvmStatic
    fun toUriWithBundle(intent: Intent?, flags: Int): String? {
        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null) {
                // This changes the caller's Intent: the marker extra remains on it after the call.
                intent.putExtra("__BUNDLE__", serialize(bundle, true))
            }
        }
        return intent?.toUri(flags)
    }

    private fun deserialize(encoded: String?): Bundle? {
        if (encoded == null) {
            return null
        }
        val bundle = Bundle()
        var index = 0
        while (index in 0..encoded.length) {
            val valueIndex = encoded.indexOf('=', index)
            if (valueIndex < 0) {
                break
            }
            // An entry with no ';' runs to the end of the string; an entry whose '=' lies past its
            // ';' is skipped.
            var endIndex = encoded.indexOf(';', index)
            if (endIndex == -1) {
                endIndex = encoded.length
            }
            if (valueIndex in index + 1..endIndex) {
                // For "i.a=1;" at index 0, '=' is at 3 and ';' at 5, so the value is "1" and the
                // key is substring(2, 3) = "a". Malformed numbers throw NumberFormatException, and
                // unknown type letters are ignored.
                val value = Uri.decode(encoded.substring(valueIndex + 1, endIndex))
                val key = Uri.decode(encoded.substring(index + 2, valueIndex))
                if (encoded.startsWith("S.", index)) {
                    bundle.putString(key, value)
                } else if (encoded.startsWith("B.", index)) {
                    bundle.putBoolean(key, value!!.toBoolean())
                } else if (encoded.startsWith("b.", index)) {
                    bundle.putByte(key, value!!.toByte())
                } else if (encoded.startsWith("c.", index)) {
                    bundle.putChar(key, value!![0])
                } else if (encoded.startsWith("d.", index)) {
                    bundle.putDouble(key, value!!.toDouble())
                } else if (encoded.startsWith("f.", index)) {
                    bundle.putFloat(key, value!!.toFloat())
                } else if (encoded.startsWith("i.", index)) {
                    bundle.putInt(key, value!!.toInt())
                } else if (encoded.startsWith("l.", index)) {
                    bundle.putLong(key, value!!.toLong())
                } else if (encoded.startsWith("s.", index)) {
                    bundle.putShort(key, value!!.toShort())
                } else if (encoded.startsWith("D.", index)) {
                    bundle.putBundle(key, deserialize(value))
                }
            }
            // After the last ';', index equals the length, the '=' search returns -1 and the loop
            // breaks.
            index = endIndex + 1
        }
        return bundle
    }

    // Replaces query parameters holding the UDID placeholder with the device UDID.
    @JvmStatic
    fun fillUdid(data: Uri, context: Context): Uri {
        // Every parameter holding the placeholder is replaced; if none matched, the same Uri
        // instance is returned.
        val originalBuilder = data.buildUpon()
        var updated = false
        for ((key, value) in data.queryParams()) {
            if (TextUtils.equals(value, "*|google_form_udid|*")) {
                originalBuilder.replaceQueryParameter(key, UDIDUtil.getUDID(context))
                updated = true
            }
        }
        return if (updated) originalBuilder.build() else data
    }
}
