package app.core

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.util.UUID

class DeviceIdProvider(private val context: Context) : UdidSource {

    @SuppressLint("HardwareIds")
    override fun fetch(): String? {
        // MD5 of ANDROID_ID. Any exception gives null, which then falls back to a random id.
        var id: String? = try {
            HashUtils.md5(Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID))
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // Fall back to a random id when the Android id is unavailable.
        if (id.isNullOrEmpty()) {
            try {
                // A new random UUID is hashed on each call, so the fallback id differs between
                // calls. It can stay null if hashing throws.
                id = HashUtils.md5(UUID.randomUUID().toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return id
    }

    override fun store(udid: String) {
        // The id is derived on demand, nothing is stored.
    }

    companion object {
        private val FIXED_UUID = UUID(
            -1301668207276963122L, -6645017420763422227L
        )
    }
}
