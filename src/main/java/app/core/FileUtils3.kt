/*
 * Path helpers for spotting an extension and for copying a file into the app cache. isSpfFile
 * takes the final path segment and strips its last extension, then compares the extension that
 * remains. So "dir/a.spf.bak" matches, while "dir/a.spf" becomes "a" and does not. copyToCache
 * copies the file with copyFile, then registers the copy through createBuffer().addFile.
 */
package app.core

import android.content.Context
import android.text.TextUtils
import app.core.FileUtils2.copyFile
import java.io.File
import java.util.Locale

object FileUtils3 {
    private fun extensionUpper(path: String): String {
        if (TextUtils.isEmpty(path)) return ""

        val index = path.lastIndexOf(".")
        // A trailing dot, as in "name.", yields an empty extension.
        return if (index >= 0 && index < path.length - 1) {
            path.substring(index + 1).uppercase(Locale.getDefault())
        } else ""
    }

    private fun lastSegment(path: String): String {
        var files = path
        if (files.endsWith("/")) files = files.substring(0, files.length - 1)

        val index = files.lastIndexOf("/")
        // Because the check needs index > 0, a path whose only slash is at the start is kept
        // whole, so "/a" stays "/a".
        if (index > 0 && index < files.length - 1) files = files.substring(index + 1)
        return files
    }

    private fun stripExtension(path: String): String {
        var files = lastSegment(path)
        if (files.isNotEmpty()) {
            val index = files.lastIndexOf('.')
            if (index > 0) files = files.substring(0, index)
        }
        return files
    }

    fun isSpfFile(path: String?): Boolean {
        return if (path == null) false else "spf".equals(extensionUpper(stripExtension(path)), true)
    }

    fun copyToCache(context: Context?, originPath: String?): File? {
        if (context == null || TextUtils.isEmpty(originPath)) return null

        var outputFile: File? = null

        try {
            val cachePath = context.cacheDir
            val inputFile = File(originPath!!)
            // The millisecond prefix gives copies of the same name made in different milliseconds
            // distinct cache names.
            outputFile = File(cachePath, System.currentTimeMillis().toString() + inputFile.name)

            inputFile.copyFile(outputFile, true)
            createBuffer().addFile(outputFile)
        } catch (ignored: Exception) {
            // This removes the copy if copying or registering failed. Callers then see only null.
            outputFile?.delete()
            return null
        }

        return outputFile
    }
}
