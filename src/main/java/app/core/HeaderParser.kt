/*
 * Reads a binary metadata header from a DataInput and returns its version and key/value pairs as a
 * MetaHeader. The layout is a magic int, then a version int with the major number in the high 16
 * bits and the minor number in the low 16, then a total-length int. When that length exceeds 12, a
 * pair-block length follows, then length-prefixed key and value strings decoded with the platform
 * default charset.
 */
package app.core

import com.dradaza.lmf.InvalidHeaderException

import java.io.DataInput
import java.io.IOException
import java.nio.charset.Charset

private const val HEADER_MAGIC_NUMBER = 0x01234567

object HeaderParser {
@JvmStatic
@Throws(InvalidHeaderException::class, IOException::class)
fun parse(input: DataInput): MetaHeader {
    val magicNumber = input.readInt()
    if (magicNumber != HEADER_MAGIC_NUMBER) {
        throw InvalidHeaderException("Cannot find magic number")
    }
    val version = input.readInt()
    // For example, a version of 0x00020003 gives major 2 and minor 3.
    val major = version shr 16
    val minor = version and 0xFFFF
    val totalLength = input.readInt()
    // 12 bytes covers the three ints read so far.
    if (totalLength < 12) {
        throw InvalidHeaderException("Invalid total length of header")
    }
    var metadata: MutableMap<String, String> = mutableMapOf()
    if (totalLength > 12) {
        // pos starts at 4 to count the pairLength int itself, and the loop stops once pos reaches
        // pairLength.
        var pos = 4
        val pairLength = input.readInt()
        if (pairLength > 4) {
            val sizeForPad = 2
            while (pos < pairLength) {
                // Each length short includes its own 2 bytes. A 3-byte key has keyLength 5, so 3
                // bytes are read and pos advances by 5.
                val keyLength = input.readShort()
                if (keyLength < sizeForPad) {
                    throw InvalidHeaderException("Invalid key length of header")
                }
                val keyBytes = ByteArray(keyLength - sizeForPad)
                input.readFully(keyBytes)
                val keyString = String(keyBytes, Charset.defaultCharset())
                pos += keyLength
                val valueLength = input.readShort()
                if (valueLength < sizeForPad) {
                    throw InvalidHeaderException("Invalid value length of header")
                }
                val valueBytes = ByteArray(valueLength - sizeForPad)
                input.readFully(valueBytes)
                val valueString = String(valueBytes, Charset.defaultCharset())
                pos += valueLength
                // A repeated key overwrites the earlier value.
                metadata[keyString] = valueString
            }
        }
    }
    return MetaHeader(
        majorVersion = major,
        minorVersion = minor,
        metas = metadata
    )
}
}
