/*
 * Makes one readAt call into an 8-byte buffer whose byte order follows the reader's endianness.
 * The offset is startOffset + index * channelCount + 44; for example, start 0, index 3 and 2
 * channels read at 50.
 */
package app.core;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FrameSampleReader extends BaseReader {
    public FrameSampleReader(DataSource2 dataSource, StreamReader reader, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(reader.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        this.result = dataSource.readAt(buffer, reader.startOffset + index * reader.channelCount + 44L);
    }
}
