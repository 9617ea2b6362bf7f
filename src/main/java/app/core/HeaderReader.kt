
/*
 * Reads a twelve-byte header from a DataInput: a magic int, a packed version int and a total
 * length. A wrong magic or a length below twelve throws.
 */
package app.core

import com.dradaza.spf.core.InvalidHeaderException
import java.io.DataInput
import java.io.IOException

/**
 * 从输入流读取并验证 SPF 文件头
 */
object HeaderReader {
@JvmStatic
@Throws(InvalidHeaderException::class, IOException::class)
fun read(input: DataInput): FileHeader {
    val magic = input.readInt()
    if (magic != 231451597) {
        throw InvalidHeaderException("Cannot find magic number")
    }

    val integer = input.readInt()
    // Arithmetic shift, so a packed int with its top bit set yields a negative major; 0x00010002
    // gives major 1, minor 2.
    val major = integer shr 16
    val minor = (integer) and 0xFFFF
    val totalLen = input.readInt()
    // 头部至少包含魔数、版本号、长度字段共 12 字节
    if (totalLen < 12) {
        throw InvalidHeaderException("Invalid total length of header")
    }
    return FileHeader(major, minor, totalLen)
}
}
