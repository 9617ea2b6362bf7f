/*
 * Reads the header of one fixed-size entry from a data source. It finds the entry's byte offset
 * from the reader's layout and fills four int fields from it.
 */
package app.core;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class EntryHeader extends Entry {
    public EntryHeader(DataSource2 dataSource, StreamReader reader, long index) throws IOException {
        // One 4-byte buffer is reused for every read, ordered by the reader's endianness.
        ByteBuffer allocate = ByteBuffer.allocate(4);
        allocate.order(reader.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // For example, index 2, frameCount 24 and dataOffset 100 give offset 148, so ints are read
        // at 148, 152, 156 and 168.
        long offset = (index * reader.frameCount) + reader.dataOffset;
        this.id = dataSource.readInt(allocate, offset);
        this.size = dataSource.readInt(allocate, offset + 4);
        this.format = dataSource.readInt(allocate, offset + 8);
        this.count = dataSource.readInt(allocate, offset + 20);
    }
}
