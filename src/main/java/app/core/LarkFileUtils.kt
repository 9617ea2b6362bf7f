/*
 * Checks files and reads their header metadata through HeaderParser. checkFile throws for missing,
 * directory, non-regular or empty files. readHeader returns the parsed metas, or null when the
 * header is invalid. isValidFile reports whether parsing succeeded. The String overloads wrap the
 * path in a File, and xorBytes XORs a byte range with a key.
 */
package app.core

import com.dradaza.lmf.InvalidHeaderException
import com.dradaza.lmf.LarkFileIOException
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException

object LarkFileUtils {
    @JvmStatic
    @Throws(LarkFileIOException::class)
    fun checkFile(file: File) {
        if (!file.exists()) {
            throw LarkFileIOException("${file.path} is not exist")
        }
        if (file.isDirectory) {
            throw LarkFileIOException("${file.path} is directory")
        }
        if (!file.isFile) {
            throw LarkFileIOException("${file.path} is not file")
        }
        // A zero-byte file ends up here; the message includes the length.
        if (file.length() <= 0) {
            throw LarkFileIOException("${file.path} has file length: ${file.length()}")
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun readHeader(file: File): Map<String, String>? {
        val input = DataInputStream(FileInputStream(file))
        return try {
            val parse = HeaderParser.parse(input)
            parse.metas
        } catch (e: InvalidHeaderException) {
            null
        } finally {
            input.close()
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun isValidFile(file: File): Boolean {
        var valid = false
        // Opening the stream sits outside the try, so a missing file throws instead of returning
        // false.
        val input = DataInputStream(FileInputStream(file))
        try {
            HeaderParser.parse(input)
            valid = true
        } catch (e: IOException) {
            //No need to deal with
        } finally {
            input.close()
        }
        return valid
    }

    @JvmStatic
    @Throws(IOException::class)
    fun readHeader(filePath: String): Map<String, String>? = readHeader(File(filePath))

    @JvmStatic
    @Throws(IOException::class)
    fun isValidFile(filePath: String): Boolean = isValidFile(File(filePath))

    @JvmStatic
    fun xorBytes(bytes: ByteArray, key: Int, start: Int, end: Int) {
        // start is inclusive and end is exclusive, and only the low 8 bits of key have effect. For
        // example, 0x0F XOR 0xFF gives 0xF0, and XORing again with the same key gives back 0x0F.
        for (index in start until end) {
            bytes[index] = (bytes[index].toInt() xor key).toByte()
        }
    }
}
