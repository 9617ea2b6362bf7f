/*
 * Maps a call id and an attachment name to a file inside a per-call folder in the app cache.
 * getAttachmentDir sets the shared base folder on first use and creates the call folder only when
 * asked. createAttachmentFile builds a URL-encoded file name inside that folder. getAttachmentFile
 * checks its inputs first and then does the same lookup without creating folders.
 */
package app.core

import com.music.player.app.MusicPlayerApplication
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.UUID

object NativeAppCallAttachmentStore {
  private val className = NativeAppCallAttachmentStore::class.java.name
  /**
   * Set by the first getAttachmentDir call, under the app's cache folder; while it is null, every
   * attachment lookup returns null.
   */
  private var baseDir: File? = null

  @JvmStatic
  @Throws(IOException::class)
  fun createAttachmentFile(callId: UUID, attachmentName: String?, createDirs: Boolean): File? {
    val attachmentsDir = getAttachmentDir(callId, createDirs)
    if (attachmentsDir == null) return null
    var attachmentFile: File? = null
    try {
      // URL-encoding keeps characters such as a slash from adding path segments; for example "a/b"
      // becomes "a%2Fb".
      attachmentFile = File(attachmentsDir, URLEncoder.encode(attachmentName, "UTF-8"))
    } catch (e: UnsupportedEncodingException) {
    }
    return attachmentFile
  }

  @JvmStatic
  fun getAttachmentDir(callId: UUID, create: Boolean): File? {
    if (baseDir == null) baseDir = File(MusicPlayerApplication.getContext().cacheDir, "$className.files")
    if (baseDir == null) return null
    val dir = File(baseDir, callId.toString())
    if (create && !dir.exists()) {
      dir.mkdirs()
    }
    return dir
  }

  @JvmStatic
  @Throws(FileNotFoundException::class)
  fun getAttachmentFile(callId: UUID?, attachmentName: String?): File? {
    // Invalid names, a null id and any IOException from the lookup all surface as
    // FileNotFoundException.
    if (FileNameValidator.isInvalid(attachmentName) || callId == null) {
      throw FileNotFoundException()
    }
    try {
      return createAttachmentFile(callId, attachmentName, false)
    } catch (e: IOException) {
      throw FileNotFoundException()
    }
  }
}
