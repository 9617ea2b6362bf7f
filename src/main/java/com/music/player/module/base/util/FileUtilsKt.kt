/*
 * Keeps the app's private theme, picture, lyrics and material folders and the file work done in
 * them. It writes text files, makes temp image files, saves audio to shared storage through
 * MediaStore, deletes media rows and unpacks theme zips. All folder paths are built once from the
 * application context when this file's class first loads, so that context must already exist. A
 * theme zip is unpacked by unzipTheme through unzipFile into the themes folder, and
 * isThemeInstalled then looks there for a folder named after the theme identifier.
 */
@file:JvmName("FileUtilsKt")

package com.music.player.module.base.util

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.core.AppLog
import app.core.AudioSaver
import app.core.CoverLoader
import app.core.CrashReporter
import app.core.DeviceCapability
import app.core.FileDeleter
import app.core.FileSystemPaths
import app.core.FileUtils
import com.music.player.app.MusicPlayerApplication
import com.music.player.media.MediaWrapper
import com.music.v4.gui.model.ThemeModel
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipFile

/**
 * Unpacked themes live here as one subfolder per theme.
 */
private val themesPath = MusicPlayerApplication.getAppContext().filesDir.path + File.separator + "themes"

private val picturesPath = MusicPlayerApplication.getAppContext().filesDir.path + File.separator +
        Environment.DIRECTORY_PICTURES

private val lyricsPath = MusicPlayerApplication.getAppContext().filesDir.path + File.separator + "lyrics"

/**
 * This sits under cacheDir rather than filesDir, so the system may clear it.
 */
private val materialPath = MusicPlayerApplication.getAppContext().cacheDir.path + File.separator + "material"

val themesDir: String
    get() = themesPath

val lyricsDir: String
    get() = lyricsPath

val materialDir: String
    get() = materialPath

/**
 * 判断主题是否已安装
 * @param theme
 */
fun isThemeInstalled(theme: ThemeModel?): Boolean {
    if (theme == null) {
        return false
    }
    // Only downloaded themes need a folder on disk; a non-null theme of any other type counts as
    // installed.
    if (theme.type == ThemeModel.downloadType) {
        val dir = File(themesPath)
        if (dir.exists()) {
            // listFiles gives null on an I/O error or when the path is not a folder; this becomes
            // an empty array, so the result is false.
            for (themeFile in dir.listFiles() ?: arrayOf()) {
                if (themeFile != null && themeFile.isDirectory &&
                    themeFile.name == theme.identifier
                ) {
                    return true
                }
            }
        }
        return false
    }
    return true
}

fun copyFileToStream(tempFile: File, outputStream: FileOutputStream) {
    // Both streams close on return, including the caller's output stream, so the caller must not
    // write to it afterwards.
    outputStream.use { _ ->
        FileInputStream(tempFile).use { fis ->
            fis.copyTo(outputStream)
        }
    }
}

/**
 * 生成新的文件， 相同名字的文件
 * @param dirParent
 * @param fileName
 * @param fileSuffix
 * @param fileContext
 */
private fun writeTextFile(dirParent: String, fileName: String, fileSuffix: String,
        fileContext : String): Uri? {
    var fileWriter: FileWriter? = null
    var fileUri: Uri? = null
    try {
        // 指定文件名
        val lyricFile = File(dirParent, FileUtils.sanitizeFileName(fileName) + fileSuffix)
        if (!lyricFile.exists()) {
            lyricFile.parentFile?.mkdirs()
            lyricFile.createNewFile()
        }
        // FileWriter truncates an existing file, so a file of the same name is replaced rather
        // than appended to.
        fileWriter = FileWriter(lyricFile)
        fileWriter.write(fileContext)
        // The URI is set only after the write succeeds, so any failure returns null.
        fileUri = Uri.fromFile(lyricFile)
    } catch (e: Exception) {
        AppLog.reportCaughtWithMessage("createLyricFile exception", e)
    } finally {
        fileWriter?.close()
    }
    return fileUri
}

/**
 * Create and return a temporary file for new picture.
 * It's directory is [picturesPath].
 */
fun createImageFile(activity: Activity, prefix: String? = "", suffix: String? = ""): File? {
    val timeStamp = SimpleDateFormat("yyyy_MM_dd_HHmmss", Locale.US).format(Date())
    val storageDir = File(picturesPath)
    if (!storageDir.exists()) {
        storageDir.mkdirs()
    }
    // A null prefix gives the bare timestamp, and the default "" gives the same. A null suffix
    // lets createTempFile use its default suffix. The default "" gives ".jpg". Random digits
    // follow the prefix, so two calls never collide.
    return File.createTempFile(
        if (prefix == null) timeStamp else prefix + timeStamp,
        if (suffix == null) null else "$suffix.jpg",
        storageDir
    )
}

/**
 * Write [content] to a file in the lyrics directory, named with the media's base name
 * (at most 100 characters) and its hash code
 */
fun writeMediaTextFile(media: MediaWrapper, suffix: String, content : String): Uri? = writeTextFile(
    lyricsPath,
    media.baseName.take(100) + media.hashCode(), suffix, content
)

/**
 * Removes the MediaStore row whose DATA column equals path and returns true only if at least one
 * row was deleted. It returns false when the device check fails or the call throws.
 */
fun deleteMediaFile(context: Context, path: String): Boolean {
    var deleteResult = false
    val mineType = CoverLoader.getMimeType(path)
    if (DeviceCapability.isMediaStoreDeletable()) {
        try {
            val filePaths = arrayOf(path)
            // The table is picked by MIME type, so "audio/mpeg" goes to Audio and "video/mp4" to
            // Video. A null or other type falls back to the Files table.
            deleteResult = when {
                mineType?.contains("audio") == true -> context.contentResolver.delete(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?",
                    filePaths
                ) > 0
                mineType?.contains("video") == true -> context.contentResolver.delete(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?",
                    filePaths
                ) > 0
                else -> context.contentResolver.delete(
                    MediaStore.Files.getContentUri("external"), MediaStore.MediaColumns.DATA + "=?",
                    filePaths
                ) > 0
            }
        } catch (e: Exception) {
            // Only the path is reported, not the caught exception, and the result stays false.
            CrashReporter.recordException(RuntimeException("deleteFile failed $path"))
        }
    }
    return deleteResult
}

/**
 * 复制音频文件到新的路径，复制后删除源文件
 * @param parentPath 需要复制到的目录路径
 * @param tempFile
 */
fun insertAudioFile(parentPath: String, tempFile: File): File? {
    // parentPath is joined to file names with no separator, so it must end with one.
    if (!FileUtils.exists2(parentPath)) { // 父目录不存在的话，创建父目录
        FileUtils.makeDirs(parentPath)
    }

    val fileName = FileUtils.getFileNameWithoutExtension(tempFile.name)
    val fileSuffix = FileUtils.getFileExtension(tempFile.name)
    // 判断文件是否重复
    var newFile = File(parentPath + tempFile.name)
    var count = 0
    // If the plain name is taken, count rises from 1 and each try puts "(count)" between the base
    // name and the extension, until a free name is found.
    while (newFile.exists()) {
        count ++
        newFile = File(parentPath + fileName + "(" + count + ")" + fileSuffix)
    }
    val newFileName =  newFile.name
    // From Android R on, RELATIVE_PATH takes parentPath minus the root prefix, so root/Music/
    // becomes Music/. Earlier versions put the full new file path in DATA.
    val relativePath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) parentPath.replace(
        FileSystemPaths.rootPath + File.separator, "") else parentPath + newFileName
    val contentValues = ContentValues().apply {
        this.put(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            MediaStore.MediaColumns.RELATIVE_PATH else MediaStore.MediaColumns.DATA,
            relativePath)
        // The title is the display name up to its last dot.
        this.put(MediaStore.MediaColumns.TITLE, newFileName.substringBeforeLast("."))
        this.put(MediaStore.MediaColumns.DISPLAY_NAME, newFileName)
    }
    // The temp file is deleted only after its copy into the stream; a null result from save
    // makes this return null.
    AudioSaver.save(MusicPlayerApplication.getAppContext(), contentValues,
        newFile.path) { fos -> copyFileToStream(tempFile, fos)
        FileDeleter.deleteFile(tempFile.path) }
        ?: return null
    return newFile
}

/**
 * Returns true only when every entry is handled without an exception. A failure part-way leaves
 * the files already written on disk.
 */
fun unzipFile(dstRoot : File, file: File): Boolean {
    var result = false
    try {
        ZipFile(file).use { zipFile ->
            val rootPath = dstRoot.canonicalPath + File.separator
            val enumeration = zipFile.entries()
            while (enumeration.hasMoreElements()) {
                val zipEntry = enumeration.nextElement()
                // Folder entries are skipped because each file's parent folders are made just
                // before it is written.
                if (zipEntry.isDirectory) {
                    continue
                }

                val zipEntryName = zipEntry.name
                AppLog.logDebug("file_utils", "zipName=$zipEntryName")
                val desFile = File(dstRoot, zipEntryName)
                // Entries whose resolved path leaves dstRoot, such as ones with "../", are skipped
                // instead of written.
                if (!desFile.canonicalPath.startsWith(rootPath)) {
                    AppLog.logDebug("file_utils", "skip entry outside target dir: $zipEntryName")
                    continue
                }
                desFile.parentFile?.mkdirs()
                zipFile.getInputStream(zipEntry).use { ins ->
                    AppLog.logDebug("file_utils", "desFile=${desFile.absolutePath}")
                    FileOutputStream(desFile).use { outs -> ins.copyTo(outs) }
                }
            }
            result = true
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return result
}

/**
 * 解压缩主题
 */
fun unzipTheme(fileName: String): Boolean {
    // unzipFile extracts into themesDir itself, not dstDir, so where files land depends on the
    // paths stored in the zip. mkdir also fails silently if themesDir does not exist.
    val dirName = fileName.removeSuffix(ThemeModel.zipSuffix)
    val themesDir = File(themesPath)
    val dstDir = File(themesDir, dirName)
    if (!dstDir.exists()) {
        dstDir.mkdir()
    }
    return unzipFile(themesDir, File(themesDir, fileName))
}

fun writeTempLyrics(suffix: String, content: String): Uri? {
    // The fixed name means each call overwrites the previous temp lyrics file with the same
    // suffix.
    return writeTextFile(lyricsPath, "lyrics_temp", suffix, content)
}

// The names callers use for the folders and helpers above.
@JvmName("themesDirPath")
fun getThemesDir(): String = themesDir

/**
 * The properties above already compile to JVM getters named getThemesDir and so on, so these
 * functions need different JVM names to avoid a clash.
 */
@JvmName("lyricsDirPath")
fun getLyricsDir(): String = lyricsDir

@JvmName("materialDirPath")
fun getMaterialDir(): String = materialDir

fun createTempFile(activity: Activity, prefix: String? = "", suffix: String? = ""): File? =
    createImageFile(activity, prefix, suffix)

/**
 * This follows the same rules as isThemeInstalled: false for null, true for non-downloaded types.
 */
fun isValidThemeModel(theme: ThemeModel?): Boolean = isThemeInstalled(theme)
