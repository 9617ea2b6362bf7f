/*
 * Presents a source opened by openFileSource as an InputStream. Every read form ends in the
 * three-argument read, which forwards to the source. close releases the source.
 */
package app.core

import java.io.IOException
import java.io.InputStream

class WrappedFileInputStream @Throws(IOException::class) constructor(file: String) : InputStream() {

    private val source: RandomAccessSource = openFileSource(file)

    @Throws(IOException::class)
    public override fun close() {
        // InputStream's own close does nothing, so it is the source close that releases the file.
        super.close()
        source.close()
    }

    @Throws(IOException::class)
    public override fun read(): Int {
        val bs = ByteArray(1)
        // Masks with 0xFF so that a byte of -1 comes back as 255, which keeps -1 free to mean end
        // of stream.
        return if (read(bs, 0, 1) != -1) bs[0].toInt() and 0xFF else -1
    }

    @Throws(IOException::class)
    public override fun read(b: ByteArray?): Int {
        return read(b, 0, b?.size ?: 0)
    }

    @Throws(IOException::class)
    public override fun read(b: ByteArray?, off: Int, len: Int): Int {
        // A null buffer reads nothing and reports -1, the same as end of stream.
        return if (b == null) {
            -1
        } else source.read(b, off, len)
    }

    @Throws(IOException::class)
    public override fun skip(n: Long): Long {
        // InputStream's default skip reads and discards bytes through read, so skipping costs as
        // much as reading.
        return super.skip(n)
    }
}
