/*
 * Reassembles Ogg packets from page segments. readNextPacket reads page headers through
 * OggPageHeader and sums each packet's lacing values with readPacketSize. It appends segment bytes
 * into one growable buffer until a lacing value below 255 ends the packet, crossing page
 * boundaries when a packet continues. Callers read the buffer and header after each successful
 * call, and reset clears all position state.
 */
package app.core;

import java.io.IOException;
import java.util.Arrays;

final class SegmentedPacketReader {

    // Largest page payload: 255 segments of 255 bytes
    private final OggPageHeader header = new OggPageHeader();
    /**
     * Starts with limit 0; the limit marks how many bytes of the current packet are held.
     */
    private final ParsableByteArray packetBuffer = new ParsableByteArray(new byte[65025], 0);
    /**
     * Next lacing index to read on the current page, or -1 when a new page header must be read
     * first.
     */
    private int segmentIndex = -1;
    /**
     * Set once a packet's final segment has been read; the next call then clears the buffer before
     * collecting another packet.
     */
    private boolean packetIncomplete;
    /**
     * Scratch result of readPacketSize: how many lacing values it consumed.
     */
    private int segmentsRead;

    public final void reset() {
        header.reset();
        packetBuffer.reset(0);
        segmentIndex = -1;
        packetIncomplete = false;
    }

    /**
     * Trims a grown buffer to max(65025, limit) bytes and keeps the bytes up to the limit.
     * Example: length 100000 with limit 70000 becomes 70000.
     */
    public final void ensureCapacity() {
        if (packetBuffer.getBuffer().length == 65025) {
            return;
        }
        packetBuffer.setData(Arrays.copyOf(packetBuffer.getBuffer(),
                (Math.max(65025, packetBuffer.getLimit()))), packetBuffer.getLimit());
    }

    public final boolean readNextPacket(ExtractorInput2 extractorInput) throws IOException {
        // The last packet was complete, so its bytes are dropped before the next one is collected.
        if (packetIncomplete) {
            packetIncomplete = false;
            packetBuffer.reset(0);
        }
        while (true) {
            int segmentCount;
            if (packetIncomplete) {
                return true;
            }
            if (segmentIndex < 0) {
                if (!header.skipToPage(extractorInput, -1L)) {
                    return false;
                }
                if (!header.readPageHeader(extractorInput, true)) {
                    return false;
                }
                int segmentStart = header.headerSize;
                segmentCount = 0;
                // Header-type bit 1 marks a page that continues a packet from an earlier page. If
                // nothing is buffered, that leftover tail is skipped along with the header, and
                // reading starts at the lacing value after it.
                if ((header.headerType & 1) == 1 && packetBuffer.getLimit() == 0) {
                    segmentStart += readPacketSize(0);
                    segmentCount = segmentsRead;
                }
                // segmentStart now counts the header bytes plus any skipped continuation bytes.
                if (!FrameReader.skipFully(extractorInput, segmentStart)) {
                    return false;
                }
                segmentIndex = segmentCount;
            }
            int packetSize = readPacketSize(segmentIndex);
            // segmentCount now points one past the last lacing value this packet uses on the page.
            segmentCount = segmentIndex + segmentsRead;
            if (packetSize > 0) {
                // Segments append after bytes already held, so a packet spanning pages ends up
                // joined in one buffer.
                packetBuffer.growBuffer(packetBuffer.getLimit() + packetSize);
                if (!FrameReader.readFully(extractorInput, packetBuffer.getBuffer(), packetBuffer.getLimit(), packetSize)) {
                    return false;
                }
                packetBuffer.setLimit(packetBuffer.getLimit() + packetSize);
                // A final lacing value of 255 means the packet continues past this page; anything
                // lower completes it. Example: lacing values 255, 255, 10 give 520 bytes and end
                // the packet.
                packetIncomplete = header.laceValues[segmentCount - 1] != 255;
            }
            // -1 after the page's last segment forces a new page header on the next pass.
            segmentIndex = segmentCount == header.pageSegmentCount ? -1 : segmentCount;
        }
    }

    /**
     * Sums lacing values from segmentStart up to and including the first value below 255, or up to
     * the page end, and stores the count in segmentsRead. Example: 255, 100 gives 355 with
     * segmentsRead 2.
     */
    private int readPacketSize(int segmentStart) {
        int totalSize = 0;
        segmentsRead = 0;
        int segmentIndex;
        do {
            segmentIndex = segmentsRead + segmentStart;
            if (segmentIndex >= header.pageSegmentCount) {
                break;
            }
            totalSize += header.laceValues[segmentIndex];
            segmentsRead++;
        } while (header.laceValues[segmentIndex] == 255);
        return totalSize;
    }

    public final ParsableByteArray getPacketBuffer() {
        return packetBuffer;
    }

    public final OggPageHeader getHeader() {
        return header;
    }
}
