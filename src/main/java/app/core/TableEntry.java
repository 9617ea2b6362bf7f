/*
 * Reads one 16-byte table entry from a data source in the stream's byte order. The start value is
 * read at n + 16·n2 and the end value 8 bytes after it; for example, n = 100 and n2 = 2 read the
 * start at 132 and the end at 140.
 */
package app.core;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TableEntry extends TimeRange {
    public TableEntry(final DataSource2 dataSource2, final StreamReader streamReader, final long n, final int n2) throws IOException {
        // One 4-byte scratch buffer, set to the stream's endianness, is reused for both reads.
        final ByteBuffer allocate = ByteBuffer.allocate(4);
        ByteOrder byteOrder;
        if (streamReader.bigEndian) {
            byteOrder = ByteOrder.BIG_ENDIAN;
        } else {
            byteOrder = ByteOrder.LITTLE_ENDIAN;
        }
        allocate.order(byteOrder);
        this.start = dataSource2.readValue(allocate, n + n2 * 16);
        this.end = dataSource2.readValue(allocate, n + n2 * 16 + 8L);
    }
}
