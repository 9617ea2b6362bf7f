package app.core

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import java.io.File

/**
 * Turns a storage-access-framework uri (a folder tree the user authorized, or a document in it)
 * into the file path it stands for: "primary:Music/x" is Music/x on the shared storage, any other
 * volume id is /storage/<id>/...
 */
object DocumentTreeResolver {

    @JvmStatic
    fun getPathFromUri(context: Context?, uri: Uri?): String {
        if (uri == null) return ""
        val documentId = if (context != null && DocumentsContract.isDocumentUri(context, uri)) {
            DocumentsContract.getDocumentId(uri)
        } else {
            runCatching { DocumentsContract.getTreeDocumentId(uri) }.getOrNull()
        } ?: return uri.path ?: ""
        val volume = documentId.substringBefore(':')
        val relative = documentId.substringAfter(':', "")
        val root = if ("primary".equals(volume, true)) Environment.getExternalStorageDirectory() else File("/storage", volume)
        return if (relative.isEmpty()) root.path else File(root, relative).path
    }

    /** The file uri of the path [getPathFromUri] gives. */
    @JvmStatic
    fun resolve(context: Context?, uri: Uri?): Uri = Uri.fromFile(File(getPathFromUri(context, uri)))

    @JvmStatic
    fun resolveVolumePath(context: Context?, uri: Uri?): String = getPathFromUri(context, uri)

    @JvmStatic
    fun findVolumePath(context: Context?, uri: Uri?): String = getPathFromUri(context, uri)

    @JvmStatic
    fun isDocumentFileUri(context: Context?, uri: Uri?): Boolean =
        context != null && uri != null && DocumentsContract.isDocumentUri(context, uri)
}
