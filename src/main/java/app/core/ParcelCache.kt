/*
 * Process-wide cache of Parcelables by key, Uri timestamps and string flags. Calling clear()
 * empties all three stores and also stops new Parcelables from being stored until enable() is
 * called again. Timestamps and flags are still accepted after a clear. The getters fall back to 0L
 * or false when the key is null or missing.
 */
package app.core

import android.net.Uri
import android.os.Parcelable
import androidx.collection.SimpleArrayMap
import java.util.concurrent.ConcurrentHashMap

object ParcelCache {

    private val parcelables = SimpleArrayMap<String, Parcelable>()
    private val uriTimestamps = ConcurrentHashMap<Uri, Long>()
    private val flags = SimpleArrayMap<String, Boolean>()
    /**
     * This gates only putParcelable; it starts true and only clear() sets it to false.
     */
    private var enabled: Boolean = true

    fun getParcelable(key: String): Parcelable? {
        return parcelables.get(key)
    }

    fun getTimestamp(uri : Uri?): Long {
        return uri?.let {
            // A null Uri and a Uri with no stored timestamp both give 0L, so a real timestamp of 0
            // looks the same as none.
            uriTimestamps[uri] ?: 0L
        } ?: 0L
    }

    fun isFlagged(id: String?): Boolean {
        return id?.let {
            // A flag is only ever stored as true, so a missing id gives false.
            this.flags.get(id) == true
        } ?: false
    }

    fun isTimestampsEmpty(): Boolean {
        return uriTimestamps.isEmpty()
    }

    fun putParcelable(key: String, p: Parcelable?) {
        if(enabled){
            // A null Parcelable is stored as a value, and getParcelable then returns null just as
            // it would for a missing key.
            parcelables.put(key, p)
        }
    }

    fun putTimestamp(uri : Uri?, timestamp: Long){
        uri?.let {
            uriTimestamps[uri] = timestamp
        }
    }

    fun setFlag(id: String?){
        id?.let {
            this.flags.put(id, true)
        }
    }

    fun clear(){
        flags.clear()
        uriTimestamps.clear()
        parcelables.clear()
        enabled = false
    }

    fun enable(){
        enabled = true
    }


    /**
     * This removes the entry and returns it, so a second call with the same key gives null.
     */
    fun takeParcelable(key: String?): Parcelable? {
        return key?.let {
            parcelables.remove(it)
        }
    }
}
