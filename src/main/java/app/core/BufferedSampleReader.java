/*
 * Reads one value for a sample position through a 4-byte buffer set to the stream's byte order.
 */
package app.core;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BufferedSampleReader extends BaseReader {

    public BufferedSampleReader(DataSource2 dataSource, StreamReader reader, int position) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(reader.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // The offset is computed as a long, for example dataStart 100, position 3 and 2 channels
        // give 100 + 6 + 28 = 134.
        value = dataSource.readAt(buffer, reader.dataStart + (position * reader.channelCount) + 28L);
    }

}
