/*
 * Helpers for a private file format. They check that a path is a non-empty regular file, and treat
 * a file as private when HeaderReader can read a header from its start. They also drop a ".spf"
 * suffix by renaming the file on disk, and XOR a byte range with the low byte of a key.
 */
@file:JvmName("PrivateFileKt")

package app.core

import com.dradaza.spf.core.PrivateFileIOException

import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException

import kotlin.experimental.xor

@Throws(PrivateFileIOException::class)
fun checkPrivateFile(file: File) {
    if (!file.exists()) {
        throw PrivateFileIOException("${file.path} is not exist")
    }
    if (file.isDirectory) {
        throw PrivateFileIOException("${file.path} is directory")
    }
    if (!file.isFile) {
        throw PrivateFileIOException("${file.path} is not file")
    }
    if (file.length() <= 0L) {
        throw PrivateFileIOException("${file.path} has file length: ${file.length()}")
    }
}

@Throws(IOException::class)
 fun isPrivateFile(file: File): Boolean {
    // A missing file throws FileNotFoundException here, before the try, so it propagates instead
    // of returning false.
    val istream = DataInputStream(FileInputStream(file))
    return try {
        val header  = HeaderReader.read(istream)
        "isPrivateFile header: $header"
        true
    } catch (ignore: IOException) {
        false
    } finally {
        istream.close()
    }
}

@Throws(IOException::class)
fun isPrivateFilePath(filePath: String): Boolean {
    return isPrivateFile(File(filePath))
}

// Strips a trailing ".spf" (any case) and renames the file on disk.
fun File.removeSuffix(): File {
    val sourceFileName = name
    if (!sourceFileName.endsWith(".spf", true)) {
        return this
    }
    // For example, "dir/report.SPF" becomes "dir/report".
    val destFile = File(
        parent + "${File.separator}${
            sourceFileName.substring(
                0,
                sourceFileName.length - 4
            )
        }"
    )
    // If the rename fails, the receiver itself is returned, so callers must compare the result to
    // it to learn whether the file moved.
    return if (renameTo(destFile)) destFile else this
}

fun ByteArray.xor(key: Int, length: Int) {
    xor(key, 0, length)
}

fun ByteArray.xor(key: Int, startIndex: Int, endIndex: Int) {
    for (i in startIndex until endIndex) {
        // key.toByte() keeps only the low 8 bits, so key 0x1FF XORs each byte with 0xFF. The range
        // covers startIndex up to but not including endIndex.
        this[i] = (this[i] xor key.toByte()).toByte()
    }
}
