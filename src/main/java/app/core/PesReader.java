package app.core;

import com.google.android.gms.internal.ads.zzbu;

/**
 * Parses a PES header, converts its timestamp and passes the payload to the reader as one packet.
 */
final class PesReader {
    private final ElementaryStreamReader reader;
    private boolean hasDts;
    private boolean hasPts;
    private boolean ptsAdjusted;
    private final TimestampAdjuster timestampAdjuster;
    private final BitArray bitArray;

    public PesReader(ElementaryStreamReader pacedSampleQueue, TimestampAdjuster timestampAdjuster) {
        this.reader = pacedSampleQueue;
        this.timestampAdjuster = timestampAdjuster;
        // A 64-byte scratch buffer. Header data longer than this is read and dropped.
        this.bitArray = new BitArray(new byte[64], 64);
    }

    public final void seek() {
        // After a seek, the next DTS is fed to the adjuster again.
        this.ptsAdjusted = false;
        this.reader.seek();
    }

    public final void consume(ParsableByteArray parsableByteArray) throws zzbu {
        long timeUs;
        // A variable to hold the presentation timestamp (PTS)
        long pesTimestamp = 0;

        // The first three bytes are a skipped byte, a flags byte holding the PTS and DTS bits, and
        // the header data length.
        parsableByteArray.readBytes(this.bitArray.data, 0, 3);
        this.bitArray.setPosition(0);
        this.bitArray.skipBits(8);
        this.hasPts = this.bitArray.readBit();
        this.hasDts = this.bitArray.readBit();
        this.bitArray.skipBits(6);
        int headerDataLength = this.bitArray.readBits(8);
        // Example: a length of 80 reads 64 bytes into the buffer and 16 more into a throwaway
        // array.
        int bufferedLength = Math.min(headerDataLength, this.bitArray.data.length);
        parsableByteArray.readBytes(this.bitArray.data, 0, bufferedLength);
        if (headerDataLength > bufferedLength) {
            // Header bytes beyond the buffer are not used and are passed over
            int remainingLength = headerDataLength - bufferedLength;
            parsableByteArray.readBytes(new byte[remainingLength], 0, remainingLength);
        }
        this.bitArray.setPosition(0);

        // If PTS is available, process it
        if (this.hasPts) {
            this.bitArray.skipBits(4); // Reserved bits
            // The 33-bit PTS is split 3+15+15 with marker bits between the parts. For example,
            // parts 1, 0 and 5 give (1<<30)|5 = 1073741829.
            int firstBits = this.bitArray.readBits(3); // First 3 bits of PTS
            this.bitArray.skipBits(1); // Skip 1 reserved bit
            int middleBits = this.bitArray.readBits(15); // Next 15 bits
            this.bitArray.skipBits(1); // Skip another reserved bit
            int lastBits = this.bitArray.readBits(15); // Last 15 bits
            this.bitArray.skipBits(1); // Skip remaining reserved bit

            // Calculate the full PTS value from its parts
            pesTimestamp = ((long) firstBits << 30) | ((long) middleBits << 15) | (long) lastBits;

            // Feed the first DTS to the timestamp adjuster
            if (!this.ptsAdjusted && this.hasDts) {
                // The DTS fields follow the PTS fields in the same 3+15+15 layout.
                this.bitArray.skipBits(4);
                int dtsFirstBits = this.bitArray.readBits(3);
                this.bitArray.skipBits(1);
                int dtsMiddleBits = this.bitArray.readBits(15);
                this.bitArray.skipBits(1);
                int dtsLastBits = this.bitArray.readBits(15);
                this.bitArray.skipBits(1);

                // Calculate DTS
                long dts = ((long) dtsFirstBits << 30) | ((long) dtsMiddleBits << 15) | (long) dtsLastBits;
                // Only the first DTS after creation or a seek is passed, and its result is
                // discarded. Only the PTS adjustment below sets timeUs.
                this.timestampAdjuster.adjustTimestamp(dts);

                this.ptsAdjusted = true; // Mark as adjusted
            }

            timeUs = this.timestampAdjuster.adjustTimestamp(pesTimestamp);
        } else {
            timeUs = 0; // If no PTS, assign a default value
        }

        // Pass the timestamp and data to the ElementaryStreamReader
        this.reader.packetStarted(timeUs, 4);
        // The bytes after the header are the payload, delivered between packetStarted and
        // packetFinished.
        this.reader.consume(parsableByteArray);
        this.reader.packetFinished();
    }
}
