/*
 * Checks whether input looks like an EBML stream by peeking only. It searches the first bytes for
 * the header element ID, reads the header size, then walks the child elements and accepts only if
 * they fill the header exactly. bytesRead counts the bytes peeked so far and is the position every
 * check uses.
 */
package app.core;

import java.io.IOException;

final class EbmlReader {
    private final ParsableByteArray scratch = new ParsableByteArray(8);
    private int bytesRead;

    // Peeks a variable-length integer; returns Long.MIN_VALUE if its first byte is zero.
    private final long readVarInt(ExtractorInput input) throws IOException, InterruptedException {
        input.peekFully(this.scratch.data, 0, 1, false);
        int firstByte = this.scratch.data[0] & 0xff;
        if (firstByte == 0) {
            return Long.MIN_VALUE;
        }
        // The number of leading zero bits before the first set bit gives the count of extra bytes.
        // For 0x42 the mask stops at 64, so one extra byte follows.
        int mask = 128;
        int extraBytes = 0;
        while ((firstByte & mask) == 0) {
            mask >>= 1;
            extraBytes++;
        }
        // Clears the length marker bit, leaving 0x02 for 0x42, before the extra bytes are appended
        // big-endian.
        int value = firstByte & (mask ^ 255);
        input.peekFully(this.scratch.data, 1, extraBytes, false);
        for (int index = 0; index < extraBytes; index++) {
            value = (value << 8) + (this.scratch.data[index + 1] & 0xFF);
        }
        this.bytesRead += extraBytes + 1;
        return value;
    }

    public final boolean probe(ExtractorInput extractorInput) throws IOException, InterruptedException {
        long length = extractorInput.getLength();
        // Caps the search at 1024 bytes, or at the whole input if its length is known and shorter.
        int min = (int) (length != -1 && length <= 1024 ? length : 1024L);
        extractorInput.peekFully(this.scratch.data, 0, 4, false);
        long tag = this.scratch.readUnsignedInt();
        this.bytesRead = 4;
        // Scan byte by byte for the EBML header element ID.
        while (tag != 440786851) {
            int read = this.bytesRead + 1;
            this.bytesRead = read;
            if (read == min) {
                return false;
            }
            extractorInput.peekFully(this.scratch.data, 0, 1, false);
            tag = ((tag << 8) & (-256)) | (this.scratch.data[0] & 0xff);
        }
        long headerSize = readVarInt(extractorInput);
        long headerStart = (long) this.bytesRead;
        // Rejects a header that would reach or pass the end of a known-length input.
        if (headerSize == Long.MIN_VALUE || (length != -1 && headerStart + headerSize >= length)) {
            return false;
        }
        while (true) {
            long position = (long) this.bytesRead;
            long headerEnd = headerStart + headerSize;
            if (position >= headerEnd) {
                return position == headerEnd;
            } else {
                if (readVarInt(extractorInput) == Long.MIN_VALUE) {
                    return false;
                }
                // The child ID is only checked for validity; its size decides how far to skip.
                long elementSize = readVarInt(extractorInput);
                if (elementSize < 0) {
                    return false;
                }
                // Skips the element body by buffering it ahead, so later peeks read the next
                // element.
                if (elementSize != 0) {
                    extractorInput.ensureBuffered((int) elementSize, false);
                    this.bytesRead = (int) (((long) this.bytesRead) + elementSize);
                }
            }
        }
    }

    EbmlReader() {
    }
}
