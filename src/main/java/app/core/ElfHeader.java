/*
 * Reads a fixed set of header fields from a data source at construction. It then builds
 * entry-header, sample-reader and entry objects that share the same source and this header.
 */
package app.core;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfHeader extends StreamReader {
    private final DataSource2 dataSource;

    public ElfHeader(boolean bigEndian, DataSource2 dataSource2) throws IOException {
        this.bigEndian = bigEndian;
        this.dataSource = dataSource2;
        // One 4-byte buffer, set to the chosen byte order, is reused for every read below.
        // Two-byte unsigned fields come from offsets 16 and 42 to 50, and four-byte fields from 28
        // and 32.
        ByteBuffer allocate = ByteBuffer.allocate(4);
        allocate.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        this.elfType = dataSource2.readUnsignedShort(allocate, 16L);
        this.programHeaderOffset = dataSource2.readInt(allocate, 28L);
        this.sectionHeaderOffset = dataSource2.readInt(allocate, 32L);
        this.frameCount = dataSource2.readUnsignedShort(allocate, 42L);
        this.sampleRate = dataSource2.readUnsignedShort(allocate, 44L);
        this.channelCount = dataSource2.readUnsignedShort(allocate, 46L);
        this.bitDepth = dataSource2.readUnsignedShort(allocate, 48L);
        this.flags = dataSource2.readUnsignedShort(allocate, 50L);
    }

    @Override
    public HeaderBase getEntryHeader(long offset) throws IOException {
        return new EntryHeader(this.dataSource, this, offset);
    }

    @Override
    public ReaderBase getSampleReader(int index) throws IOException {
        return new BufferedSampleReader(this.dataSource, this, index);
    }

    @Override
    public EntryBase getEntry(long offset, int index) throws IOException {
        return new SampleEntry(this.dataSource, this, offset, index);
    }
}
