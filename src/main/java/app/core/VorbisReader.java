/*
 * Reads Vorbis audio on top of PacketExtractor. readSetupPacket takes in the identification,
 * comment and setup header packets one per call, then builds the audio/vorbis format from them.
 * For each later audio packet, peekGranule works out the sample count from the current and
 * previous block sizes and appends it to the packet as a 4-byte little-endian value.
 * previousBlockSize and seenFirstPacket carry this state between packets and are reset by reset
 * and setGranulePosition. reset(true) also drops the headers, so they must be read again.
 */
package app.core;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;

final class VorbisReader extends PacketExtractor {

    /**
     * Stays null until all three header packets have been read; peekGranule requires it to be set.
     */
    @Nullable private VorbisReader.SetupHeaderData setupHeader;
    /**
     * Filled by the first header packet and the next one, in that order, and held here until the
     * setup packet completes SetupHeaderData.
     */
    @Nullable private com.google.android.exoplayer2.extractor.uc3.ua5 identificationHeader;
    @Nullable private com.google.android.exoplayer2.extractor.uc3.ua3 commentHeader;

    /**
     * Block size of the previous audio packet; each packet's sample count depends on it.
     */
    private int previousBlockSize;
    private boolean seenFirstPacket;

    @VisibleForTesting
    static void writeGranule(ByteArrayReader buffer, long granule) {
        // When there is no room for four more bytes, the data is replaced by a copy four bytes
        // longer; otherwise only the limit grows and the existing array is written in place.
        if (buffer.capacity() < buffer.getLimit() + 4) {
            buffer.resetTo(Arrays.copyOf(buffer.getData(), buffer.getLimit() + 4));
        } else {
            buffer.setLimit(buffer.getLimit() + 4);
        }
        byte[] data = buffer.getData();
        data[buffer.getLimit() - 4] = (byte) (granule & 0xFF);
        data[buffer.getLimit() - 3] = (byte) ((granule >>> 8) & 0xFF);
        data[buffer.getLimit() - 2] = (byte) ((granule >>> 16) & 0xFF);
        data[buffer.getLimit() - 1] = (byte) ((granule >>> 24) & 0xFF);
    }

    private static int getPacketBlockSize(byte firstByteOfPacket, VorbisReader.SetupHeaderData setupHeader) {
        // read the mode
        int modeNumber = readBits(firstByteOfPacket, setupHeader.modeBits, 1);
        int currentBlockSize;

        // The selected mode's flag chooses which of two identification-header values becomes the
        // block size.
        if (!setupHeader.modes[modeNumber].¢) {
            currentBlockSize = setupHeader.identificationHeader.º;
        } else {
            currentBlockSize = setupHeader.identificationHeader.À;
        }
        return currentBlockSize;
    }

    @Override
    protected void setGranulePosition(long granulePosition) {
        super.setGranulePosition(granulePosition);
        // At position 0 the next audio packet counts as the first one and contributes no samples;
        // any other position treats earlier packets as already seen.
        this.seenFirstPacket = granulePosition != 0;
        this.previousBlockSize =
                identificationHeader != null ? identificationHeader.º : 0;
    }

    @Override
    protected long peekGranule(ByteArrayReader buffer) {
        // In Vorbis, bit 0 set marks a header packet, which carries no audio, so -1 is returned
        // and the block-size state is left unchanged.
        if ((buffer.getData()[0] & 1) == 1) {
            return -1;
        }

        // The setup header must be complete before any audio packet reaches this point; otherwise
        // the check throws.
        int packetBlockSize = getPacketBlockSize(buffer.getData()[0], Assertions3.checkNotNull(this.setupHeader));
        // Samples are a quarter of the sum of the current and previous block sizes. For example,
        // 2048 after 256 gives (2048 + 256) / 4 = 576, while the very first packet gives 0.
        long samplesInPacket = seenFirstPacket ? (packetBlockSize + previousBlockSize) / 4 : 0;
        // The count is written into the packet buffer itself, so the packet carries its own sample
        // count.
        VorbisReader.writeGranule(buffer, samplesInPacket);
        seenFirstPacket = true;
        previousBlockSize = packetBlockSize;
        return samplesInPacket;
    }

    @Override
    @EnsuresNonNullIf(expression = "#3.format", result = false)
    protected boolean readSetupPacket(ByteArrayReader packet, long position, PacketExtractor.SetupData setupData)
            throws IOException {
        // Once the headers are known, every further call just asserts that the format exists and
        // returns false.
        if (this.setupHeader != null) {
            // We've seen the setup header before.
            Assertions3.checkInitialized(setupData.format);
            return false;
        } else {
            this.setupHeader = this.readSetupHeader(packet);
            // readSetupHeader consumed an identification or comment packet, so true asks for the
            // next packet.
            if (this.setupHeader == null) {
                // We need to read more data.
                return true;
            }
            com.google.android.exoplayer2.extractor.uc3.ua5 identificationHeader = setupHeader.identificationHeader;
            List<byte[]> initializationData = new ArrayList<>();
            // The initialization data holds the identification header bytes first, then the raw
            // setup packet, in that fixed order.
            initializationData.add(identificationHeader.Â);
            initializationData.add(setupHeader.setupData);
            Metadata metadata = com.google.android.exoplayer2.extractor.uc3.¤(ImmutableList.copyOf(setupHeader.commentHeader.£));

            setupData.format =
                    new com.google.android.exoplayer2.u10c.ua3()
                            .ò("audio/vorbis")
                            .Ú(identificationHeader.ª)
                            .í(identificationHeader.¥)
                            .Û(identificationHeader.£)
                            .ó(identificationHeader.¤)
                            .ç(initializationData)
                            .ë(metadata)
                            .Ø();
            // Returns true on the call that builds the format as well, so one more call is needed
            // before false is returned.
            return true;
        }
    }

    @Override
    protected void reset(boolean headerData) {
        super.reset(headerData);
        // true discards all three headers so that the next packets are parsed as headers again;
        // false keeps the format and discards only block-size state.
        if (headerData) {
            this.setupHeader = null;
            this.identificationHeader = null;
            this.commentHeader = null;
        }
        // The block-size state is cleared in both cases, so the next audio packet again yields 0
        // samples.
        this.previousBlockSize = 0;
        this.seenFirstPacket = false;
    }

    @Nullable
    @VisibleForTesting
    VorbisReader.SetupHeaderData readSetupHeader(ByteArrayReader scratch) throws IOException {
        // Each call consumes exactly one packet, in a fixed order: the identification header, then
        // the comment header, then the setup header. It returns null until the third packet
        // arrives.
        if (identificationHeader == null) {
            identificationHeader = com.google.android.exoplayer2.extractor.uc3.Ã(scratch);
            return null;
        }

        if (commentHeader == null) {
            commentHeader = com.google.android.exoplayer2.extractor.uc3.Á(scratch);
            return null;
        }

        // The raw setup bytes up to the limit are copied before the modes are parsed from the same
        // buffer.
        byte[] setupHeaderData = new byte[scratch.getLimit()];
        System.arraycopy(scratch.getData(), 0, setupHeaderData, 0, scratch.getLimit());

        com.google.android.exoplayer2.extractor.uc3.ua4[] modes =
                com.google.android.exoplayer2.extractor.uc3.Ä(scratch, identificationHeader.£);
        // The result becomes modeBits, the bit width getPacketBlockSize uses to read the mode
        // number.
        int iLogModes = com.google.android.exoplayer2.extractor.uc3.¢(modes.length - 1);
        return new VorbisReader.SetupHeaderData(identificationHeader, commentHeader, setupHeaderData, modes, iLogModes);
    }

    @VisibleForTesting
    static int readBits(byte value, int nBits, int left) {
        // Shifts right by left and keeps the low nBits bits. For example, value 6 (binary 110)
        // with nBits 1 and left 1 gives 3 & 1 = 1.
        return (value >> left) & (0xFF >>> (8 - nBits));
    }

    /**
     * Returns whether the {@link ByteArrayReader} contains a Vorbis header of type 1.
     *
     * @param data A {@link ByteArrayReader}.
     * @return Whether the header was found; {@code false} if parsing fails.
     */
    public static boolean verifyHeader(ByteArrayReader data) {
        try {
            return com.google.android.exoplayer2.extractor.uc3.Å(1, data, true);
        } catch (ParserException e) {
            return false;
        }
    }

    /**
     * Immutable bundle of the three parsed headers, the raw setup bytes, the modes and the mode
     * bit width, built once per header sequence by readSetupHeader.
     */
    static final class SetupHeaderData {

        public final com.google.android.exoplayer2.extractor.uc3.ua5 identificationHeader;
        public final com.google.android.exoplayer2.extractor.uc3.ua3 commentHeader;
        public final byte[] setupData;
        public final com.google.android.exoplayer2.extractor.uc3.ua4[] modes;
        public final int modeBits;

        public SetupHeaderData(
                com.google.android.exoplayer2.extractor.uc3.ua5 identificationHeader,
                com.google.android.exoplayer2.extractor.uc3.ua3 commentHeader,
                byte[] setupData,
                com.google.android.exoplayer2.extractor.uc3.ua4[] modes,
                int modeBits) {
            this.identificationHeader = identificationHeader;
            this.commentHeader = commentHeader;
            this.setupData = setupData;
            this.modes = modes;
            this.modeBits = modeBits;
        }
    }
}
