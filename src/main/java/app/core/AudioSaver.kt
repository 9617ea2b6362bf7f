/*
 * Adds an audio row to the MediaStore, lets the caller write its bytes through a stream, and
 * returns the row's URI, or null when the insert yields nothing or any step throws.
 */
package app.core

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import java.io.FileOutputStream

class AudioSaver {
    companion object {
        @JvmStatic
        fun save(context: Context, audioDetail: ContentValues, fileName: String?, writeCallBack: (FileOutputStream) -> Unit): Uri? {
            var audioUri: Uri? = null
            val sdkInt = Build.VERSION.SDK_INT
            val collection = if (sdkInt >= Build.VERSION_CODES.Q) {
                MediaStore.Audio.Media.getContentUri("external_primary")
            } else {
                MediaStore.Audio.Media.getContentUri("external")
            }
            val resolver = context.applicationContext.contentResolver

            try {
                if (sdkInt >= Build.VERSION_CODES.Q) {
                    // Keeps the entry hidden from other apps until writing finishes.
                    audioDetail.put("is_pending", 1)
                }

                audioUri = resolver.insert(collection, audioDetail)

                if (audioUri == null) {
                    return audioUri
                }

                // The descriptor closes once the callback returns; a null descriptor skips
                // writing, but the row is still kept.
                resolver.openFileDescriptor(audioUri, "w", null)?.use { pfd ->
                    writeCallBack.invoke(FileOutputStream(pfd.fileDescriptor))
                }

                if (sdkInt >= Build.VERSION_CODES.Q) {
                    // Clearing first makes the update change only is_pending, which releases the
                    // finished entry.
                    audioDetail.clear()
                    audioDetail.put("is_pending", 0)
                    resolver.update(audioUri, audioDetail, null, null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Removes the half-written row; a failing delete is swallowed, so null is still
                // returned.
                audioUri?.let { runCatching { resolver.delete(it, null, null) } }
                return null
            }
            return audioUri
        }
    }
}
