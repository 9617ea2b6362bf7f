package app.core

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.charset.Charset
import kotlin.io.copyTo as copyFileTo
import kotlin.io.readText as readFileText
import kotlin.io.writeText as writeFileText

/**
 * These are JvmStatic extensions, so Java calls them statically with the File as the first
 * argument.
 */
object FileUtils2 {
    /**
     * Reads this file entirely as text.
     *
     * @return the file content as String
     */
    @JvmStatic
    @Throws(IOException::class)
    fun File.readText(charset: Charset = Charset.defaultCharset()): String = readFileText(charset)

    /**
     * Writes the given text to this file.
     *
     * @param text the text to write to file.
     * @param charset the character set used to encode the text.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun File.writeText(text: String, charset: Charset = Charset.defaultCharset()) {
        // Reading and writing both default to the platform charset; pass one explicitly for files
        // shared across devices.
        writeFileText(text, charset)
    }

    /**
     * Copies this file to the given [target] file.
     *
     * @param target the path of target file.
     * @param overwrite whether an existing destination file may be overwritten.
     * @param bufferSize the buffer size to use when copying.
     */
    @JvmStatic
    @Throws(FileNotFoundException::class, FileSystemException::class)
    fun File.copyFile(target : File, overwrite : Boolean = false, bufferSize: Int = DEFAULT_BUFFER_SIZE) : File {
       return copyFileTo(target, overwrite, bufferSize)
    }

    /**
     * Java sees this as FileUtils2.isSubPath(file, path).
     */
    @JvmStatic
    fun File.isSubPath(path: String): Boolean = this.path.endsWith(path)

}
