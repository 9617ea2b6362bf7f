/*
 * Reassembles length-prefixed blocks that may span several packets, checks a trailing checksum
 * when the header asks for one, and hands each complete block to the downstream sink. State kept
 * between consume calls lets a block continue in the next packet: the bytes gathered so far, the
 * parsed size and the resync flag. Both init and reset make the decoder wait for a packet whose
 * start flag is set before it decodes anything.
 */
package app.core;

public final class BlockDecoder implements BlockSink {
    /**
     * Total block length including the 3-byte header, set once the header is complete.
     */
    private int blockSize;
    private final ByteReader2 buffer;
    /**
     * Bytes of the current block gathered so far, across packets; a value of 0 to 2 means the
     * header is still incomplete.
     */
    private int bytesRead;
    private boolean lastBlock;
    /**
     * While true, input is dropped until a packet with the start flag arrives, which gives the
     * offset to resume from.
     */
    private boolean needsMore;
    private final EventSink2 sink;

    @Override
    public final void consume(ByteReader2 src, int flags) {
        int packetNextOffset;
        // Bit 0 of flags marks a packet in which a new unit starts; only then does the first byte
        // give how many bytes to skip to reach it.
        boolean payloadUnitStartIndicator = (flags & 1) != 0;
        if (payloadUnitStartIndicator) {
            int skipCount = src.readUnsignedByte();
            packetNextOffset = src.getPosition() + skipCount;
        } else {
            packetNextOffset = -1;
        }
        // After a reset, an 0xFF byte or a failed checksum, decoding resumes only at a unit start,
        // jumping past the skipped bytes and discarding any partial block.
        if (this.needsMore) {
            if (!payloadUnitStartIndicator) {
                return;
            }
            this.needsMore = false;
            src.setPosition(packetNextOffset);
            this.bytesRead = 0;
        }
        while (src.bytesRemaining() > 0) {
            if (this.bytesRead < 3) {
                if (this.bytesRead == 0) {
                    // Peek the first byte; 0xFF ends the blocks in this packet
                    int nextByte = src.readUnsignedByte();
                    // Rewinds so the peeked byte is read again as the first header byte.
                    src.setPosition(src.getPosition() - 1);
                    if (nextByte == 255) {
                        this.needsMore = true;
                        return;
                    }
                }
                int headerRemaining = 3 - this.bytesRead;
                // A header split across packets is gathered in pieces; with 2 bytes left in this
                // packet, only those are copied and the third comes from the next call.
                int bytesToRead = Math.min(src.bytesRemaining(), headerRemaining);
                src.readBytes(this.buffer.getBuffer(), this.bytesRead, bytesToRead);
                this.bytesRead += bytesToRead;
                if (this.bytesRead == 3) {

                    this.buffer.setPosition(0);
                    this.buffer.setLimit(3);
                    // Skips the first header byte, since the size and flag come from the second
                    // and third.
                    this.buffer.skipBytes(1);
                    int v0 = this.buffer.readUnsignedByte();
                    int v1 = this.buffer.readUnsignedByte();
                    // Top bit flags a trailing 4-byte checksum; low 12 bits give the length after the header
                    this.lastBlock = (v0 & 128) != 0;
                    // Example: v0 = 0xB0 and v1 = 0x1D give (0 << 8) | 29 = 29, plus 3 header
                    // bytes, making a 32-byte block with the checksum bit set.
                    this.blockSize = ((v0 & 15) << 8) | v1;
                    this.blockSize += 3;
                    if (this.buffer.getCapacity() < this.blockSize) {
                        int capacity = this.buffer.getCapacity();
                        // Grows to at least double the old capacity; the cap of 4098 equals the
                        // largest possible block, 4095 + 3, so it never cuts a block short.
                        int newCapacity = Math.min(4098, Math.max(this.blockSize, capacity + capacity));
                        this.buffer.growBuffer(newCapacity);
                    }
                }
            } else {
                int payloadBytesToRead = Math.min(src.bytesRemaining(), this.blockSize - this.bytesRead);
                src.readBytes(this.buffer.getBuffer(), this.bytesRead, payloadBytesToRead);
                this.bytesRead += payloadBytesToRead;
                // A partial payload keeps the loop going until the packet is spent, and filling
                // continues on the next call.
                if (this.bytesRead != this.blockSize) {
                    continue;
                } else {
                    if (this.lastBlock) {
                        // Starting from -1 over the whole block including its trailing 4 bytes, a
                        // result of 0 means the block matches.
                        int verified = AndroidVersion.checksum(this.buffer.getBuffer(), 0, this.blockSize, -1);
                        if (verified != 0) {
                            this.needsMore = true;
                            return;
                        } else {
                            // Hides the 4 checksum bytes from the sink.
                            this.buffer.setLimit(this.blockSize - 4);
                        }
                    } else {
                        this.buffer.setLimit(this.blockSize);
                    }
                    this.buffer.setPosition(0);
                    // The buffer is refilled for the next block once bytesRead is cleared, so the
                    // sink sees this block's bytes only during this call.
                    this.sink.consume(this.buffer);
                    this.bytesRead = 0;
                }
            }
        }
    }

    @Override
    public final void reset() {
        // Forces a resync at the next unit start and drops any partial block.
        this.needsMore = true;
    }

    @Override
    public final void init(TrackOutput output, ExtractorOutput outputWrapper, IdGenerator idGenerator) {
        this.sink.init(output, outputWrapper, idGenerator);
        // Waits for a unit start so that decoding begins at a block boundary.
        this.needsMore = true;
    }

    public BlockDecoder(EventSink2 downstream) {
        this.sink = downstream;
        // Starts with 32 bytes and grows as longer blocks arrive.
        this.buffer = new ByteReader2(32);
    }
}
