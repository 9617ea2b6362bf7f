/*
 * Serves the part of a file after its header as a random-access source, XOR-decoding each block as
 * it is read. HeaderParser measures the header once at construction. Caller positions start at
 * zero where the header ends, and length excludes the header. read continues from currentPosition;
 * seek sets it, and readAt advances it by the bytes read.
 */
package app.core

import com.dradaza.lmf.InvalidPositionException

import java.io.File
import java.io.RandomAccessFile

/**
 * 跳过文件头读取并解码数据的Reader
 */
class OffsetFileReader(sourceFile: File) : RandomAccessSource {
    private val randomAccessFile: RandomAccessFile =
            RandomAccessFile(sourceFile, "r")
    /**
     * If header parsing throws, the file is closed before rethrowing so a failed construction
     * leaves no open handle.
     */
    private val headerLength: Int = try {
        HeaderParser.parse(randomAccessFile).totalLength
    } catch (e: Throwable) {
        randomAccessFile.close()
        throw e
    }
    private val originLength: Long
    private var currentPosition: Long = 0
    override fun close() {
        randomAccessFile.close()
    }

    override fun length(): Long {
        return originLength
    }

    /**
     * Runs after the property initializers above it, so headerLength is already known here.
     */
    init {
        originLength = randomAccessFile.length() - headerLength
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        return readAt(currentPosition, buffer, offset, length)
    }

    override fun seek(position: Long) {
        // Valid positions run from 0 to originLength - 1, so seeking exactly to the end throws.
        if (position < 0 || position >= originLength) {
            throw InvalidPositionException(
                    "Invalid position: " + position + " headerLength: " + headerLength
                            + " originLength: " + originLength + " fileLength: "
                            + randomAccessFile.length()
            )
        }
        randomAccessFile.seek((headerLength + position))
        currentPosition = position
    }

    override fun readAt(position: Long, buffer: ByteArray, offset: Int, length: Int): Int {
        // Shifts the caller's position past the header before reading.
        randomAccessFile.seek((position + headerLength))
        val bytesRead = randomAccessFile.read(buffer, offset, length)
        // 对读取到的数据进行异或解码
        LarkFileUtils.xorBytes(buffer, 19088743, offset, offset + bytesRead)
        if (bytesRead > 0) {
            currentPosition += bytesRead.toLong()
        }
        return bytesRead
    }
}
