/*
 * Finds where a target time lies in one window of transport-stream packets, reading timestamps
 * only from packets with the configured PID. seek fills the buffer from the current position and
 * walks whole 188-byte packets from each sync byte. It converts each timestamp to microseconds and
 * compares it with the target to choose a result. reset empties the buffer between uses.
 */
package app.core;

import java.io.IOException;

final class TsSeekMapper implements ResponseWriter {
    private final ByteReader2 buffer = new ByteReader2();
    private final MediaSource3 mediaSource;
    private final int pcrPid;

    public TsSeekMapper(int i, MediaSource3 mediaSource3, int i2) {
        this.pcrPid = i;
        this.mediaSource = mediaSource3;
    }

    @Override
    public final void reset() {
        ByteReader2 byteReader2 = this.buffer;
        byte[] bArr = AndroidVersion.EMPTY_BYTES;
        byteReader2.setData(bArr, 0);
    }

    @Override
    public final SeekResult seek(ExtractorInput2 extractorInput2, long j) throws IOException {
        long j2;
        ExtractorInput2 extractorInput22 = extractorInput2;
        long position = extractorInput2.getPosition();
        // The window is at most 112800 bytes, which is 600 packets of 188 bytes, and shrinks to
        // the bytes left. Because of that cap, the int cast cannot overflow.
        int min = (int) Math.min(112800, extractorInput2.getLength() - position);
        this.buffer.reset(min);
        ((DefaultExtractorInput) extractorInput22).readFully(this.buffer.getBuffer(), 0, min, false);
        ByteReader2 byteReader2 = this.buffer;
        // j4 holds the last timestamp at or below the target and i2 the packet offset of that
        // timestamp. i is the end offset of the last scanned packet. The long constant marks a
        // value as unset.
        long j4 = -9223372036854775807L;
        int i = -1;
        int i2 = -1;
        while (true) {
            j2 = -9223372036854775807L;
            if (byteReader2.bytesRemaining() < 188) {
                break;
            }
            ByteReader2 byteReader22 = byteReader2;
            int findSyncBytePosition = TsPacketParser.findSyncBytePosition(byteReader2.getBuffer(), byteReader2.getPosition(), byteReader2.getLimit());
            int i3 = findSyncBytePosition + 188;
            // A partial packet at the end of the window ends the scan.
            if (i3 > byteReader2.getLimit()) {
                break;
            }
            long readPcrFromPacket = TsPacketParser.readPcrFromPacket(byteReader22, findSyncBytePosition, this.pcrPid);
            if (readPcrFromPacket != -9223372036854775807L) {
                long timeUs = this.mediaSource.toTimeUs(readPcrFromPacket);
                // Example: position 1000, target 5000000; a timestamp of 4800000 at offset 376 is
                // stored, then 5200000 at offset 752 returns offset 1376. If no earlier timestamp
                // was stored, the whole window lies after the target.
                if (timeUs > j) {
                    if (j4 == -9223372036854775807L) {
                        return SeekResult.forFoundAhead(timeUs, position);
                    }
                    return SeekResult.forEndOfStream(i2 + position);
                } else if (100000 + timeUs > j) {
                    return SeekResult.forEndOfStream(position + ((long) findSyncBytePosition));
                } else {
                    i2 = findSyncBytePosition;
                    j4 = timeUs;
                }
            }
            byteReader22.setPosition(i3);
            byteReader2 = byteReader22;
            i = i3;
        }
        // Every timestamp in the window was well before the target, so the result gives the last
        // one and the offset just past the scanned packets.
        if (j4 != j2) {
            return SeekResult.forRetry(j4, position + ((long) i));
        }
        return SeekResult.NO_RESULT;
    }
}
