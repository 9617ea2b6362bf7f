/*
 * Peeks an 8-byte header into a scratch buffer and decodes a 4-byte type followed by a 4-byte
 * size.
 */
package app.core;

import java.io.IOException;

/**
 * 数据块的头部
 *
 */
final class BoxHeader {

    /** 类型 */
    public final int type;
    /** 大小 */
    public final long size;

    /**
     * 从数据源中预读 8 字节的头部，仅包括类型和长度
     */
    public static BoxHeader read(ExtractorInput2 input, ByteReader2 scratch)
            throws IOException {
        ((PeekableExtractorInput) input).peekFully(scratch.getBuffer(), 0, 8, false);
        // Rewinds scratch so the reads start at the bytes just peeked. The size is read unsigned,
        // so values above 2^31-1 stay positive in the long.
        scratch.setPosition(0);
        int type = scratch.getInt();
        long size = scratch.readUnsignedInt();
        return new BoxHeader(type, size);
    }
    /**
     * @param type 类型。
     * @param size 大小。
     */
    private BoxHeader(int type, long size) {
        this.type = type;
        this.size = size;
    }

}
