package app.core

import com.dradaza.spf.core.InvalidHeaderException
import com.dradaza.spf.core.InvalidPositionException
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile

class HeaderSkippingFileSource @Throws(InvalidHeaderException::class, IOException::class) constructor(sourceFile: File) :
    TouchCallback {
    private val randomAccessFile: RandomAccessFile = RandomAccessFile(sourceFile, "r")
    private var currentPosition = 0L
    private val headerLength: Int
    private val originLength: Long

    @Throws(InvalidPositionException::class, IOException::class)
    override fun seek(position: Long) {
        // Positions count from the end of the header, so valid values run from 0 to originLength -
        // 1.
        if (position < 0 || position >= originLength) {
            throw InvalidPositionException("Invalid position: $position headerLength: $headerLength originLength: $originLength fileLength: ${randomAccessFile.length()}")
        }
        // With a 16-byte header, position 0 maps to file offset 16.
        randomAccessFile.seek(position + headerLength)
        currentPosition = position
    }

    @Throws(IOException::class)
    override fun readAt(position: Long, buffer: ByteArray, offset: Int, length: Int): Int {
        randomAccessFile.seek(position + headerLength)

        val readBytes = randomAccessFile.read(buffer, offset, length)

        // Unscramble the bytes just read
        LarkFileUtils.xorBytes(buffer, 231451597, offset, offset + readBytes)
        // An end-of-file result of -1 leaves the position unchanged.
        if (readBytes > 0) {
            currentPosition += readBytes
        }
        return readBytes
    }

    override fun close() {
        randomAccessFile.close()
    }

    @Throws(IOException::class)
    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        // Continues from where the last read or seek stopped.
        return readAt(currentPosition, buffer, offset, length)
    }

    override fun length(): Long {
        return originLength
    }

    init {
        val header = HeaderReader.read(randomAccessFile)
        headerLength = header.headerLength
        // The length excludes the header: a 1000-byte file with a 16-byte header reports 984.
        originLength = randomAccessFile.length() - headerLength
    }
}
