/*
 * Reads a start and end pair from two consecutive 4-byte values at an indexed position in a table.
 */
package app.core;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SampleEntry extends TimeRange {
    public SampleEntry(DataSource2 source, StreamReader streamReader, long j, int i) throws IOException {
        ByteBuffer allocate = ByteBuffer.allocate(4);
        allocate.order(streamReader.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Each entry spans 8 bytes, so with base 100 and index 2 the two reads happen at offsets
        // 116 and 120.
        j += i * 8;
        this.start = source.readAt(allocate, j);
        this.end = source.readAt(allocate, j + 4);
    }
}
