/*
 * Models a versioned binary header with optional string metadata and writes it to a DataOutput.
 * The constructor works out the metadata section size once. write then emits the magic, packed
 * version and total length, followed by that section, whose bytes must add up to the precomputed
 * size. Both passes skip the same entries (empty, or 32765 or more UTF-8 bytes), so the declared
 * length and the written bytes stay aligned.
 */
package app.core

import java.io.DataOutput
import java.io.IOException

class MetaHeader(
    /** 主版本号（高16位） */
    val majorVersion: Int,
    /** 子版本号（低16位） */
    val minorVersion: Int,
    /** 元数据键值对 */
    val metas: Map<String, String>
) {
    /** 打包后的版本码（majorVersion 高16位 | minorVersion 低16位） */
    val versionCode: Int
        get() = (majorVersion shl 16) or minorVersion
    /** META 区段长度（含 4 字节长度字段），0 表示没有元数据 */
    private val metasLength: Int
    /** 头部总长度（含头 4 字节魔数、4 字节版本号、4 字节长度字段，以及 metas 长度） */
    val totalLength: Int

    fun getVersionName(): String {
        return "$majorVersion.$minorVersion"
    }

    init {
        this.metasLength = computeMetasLength()
        // The 12 covers the magic, version and total-length ints written ahead of the metadata;
        // metas {"a":"bc"} gives metasLength 11 and totalLength 23.
        this.totalLength = this.metasLength + 12
    }

    /**
     * Worked case {"a":"bc"}: 4 for the section's length int, plus 2 and 2+1 for the key part,
     * plus 2 for the value bytes, gives 11.
     */
    private fun computeMetasLength(): Int {
        if (metas.isEmpty()) return 0
        var length = 4 // META 头
        for (entry in metas.entries) {
            if (!isValidString(entry.key) || !isValidString(entry.value)) {
                continue
            }
            // 每项：2 字节 key 长度 + key + 2 字节 value 长度 + value
            length += 2
            length += 2 + entry.key.toByteArray(Charsets.UTF_8).size
            length += entry.value.toByteArray(Charsets.UTF_8).size
        }
        return length
    }

    private fun isValidString(s: String): Boolean {
        // Capping at 32764 bytes keeps the byte count plus 2, written as a short, at or below
        // 32767.
        return !(s.isEmpty() || s.toByteArray(Charsets.UTF_8).size >= 32765)
    }

    @Throws(IOException::class)
    fun write(output: DataOutput) {
        output.writeInt(19088743)
        // minorVersion above 0xFFFF would spill into the major bits of this packed int.
        output.writeInt(versionCode)
        output.writeInt(totalLength)

        // When metas is non-empty but every entry is skipped, the length int 4 is still written
        // with no entries after it.
        if (metasLength > 0) {
            output.writeInt(metasLength)
            for (entry in metas.entries) {
                if (!isValidString(entry.key) || !isValidString(entry.value)) {
                    continue
                }
                val keyBuf = entry.key.toByteArray(Charsets.UTF_8)
                val valBuf = entry.value.toByteArray(Charsets.UTF_8)

                // Each short holds the string's byte count plus the two bytes of the short itself,
                // matching the per-entry sum in computeMetasLength.
                output.writeShort(keyBuf.size + 2)
                output.write(keyBuf)
                output.writeShort(valBuf.size + 2)
                output.write(valBuf)
            }
        }
    }

    override fun toString(): String {
        return "majorVersion: " + majorVersion +
                " minorVersion: " + minorVersion +
                "  versionCode: " + versionCode +
                " versionName: " + getVersionName() +
                "  totalLength: " + totalLength
    }
}
