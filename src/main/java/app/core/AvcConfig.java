/*
 * Parses an H.264 decoder configuration record. It reads the NAL length-field size, copies out
 * every SPS and PPS unit, then decodes the first SPS bit by bit to get the coded size and pixel
 * aspect ratio. parseNalUnit advances the shared byte-array cursor on each call, so the read order
 * must mirror the record layout. Reading past the end surfaces as zzasz, but the
 * IllegalStateException for a 3-byte length field is not wrapped.
 */
package app.core;

import com.google.android.gms.internal.ads.zzasz;

import java.util.ArrayList;
import java.util.List;

public final class AvcConfig {
    /**
     * Holds the SPS units first, then the PPS units, in record order.
     */
    public final List initializationData;
    public final int nalUnitLengthFieldLength;
    public final float pixelWidthHeightRatio;

    public static AvcConfig parse(ParsableByteArray parsableByteArray) throws zzasz {
        try {
            float pixelRatio;
            int width;
            int height;
            // Skips the version, profile, compatibility and level bytes.
            parsableByteArray.skipBytes(4);
            // The low two bits store the length minus one, so stored values 0, 1 and 3 give
            // lengths 1, 2 and 4. A stored 2 would give a length of 3, which is rejected.
            int lengthFieldLength = (parsableByteArray.readUnsignedByte() & 3) + 1;
            if (lengthFieldLength == 3) {
                throw new IllegalStateException();
            }
            List arrayList = new ArrayList();
            // Only the low five bits count SPS units, while the PPS count below uses the whole
            // byte.
            int spsCount = parsableByteArray.readUnsignedByte() & 31;
            for (int index = 0; index < spsCount; index++) {
                arrayList.add(parseNalUnit(parsableByteArray));
            }
            int ppsCount = parsableByteArray.readUnsignedByte();
            for (int index = 0; index < ppsCount; index++) {
                arrayList.add(parseNalUnit(parsableByteArray));
            }
            if (spsCount > 0) {
                byte[] bArr = (byte[]) arrayList.get(0);
                BitReader2 bitReader2 = new BitReader2(bArr, lengthFieldLength, bArr.length);
                // Skips the NAL header byte. The 16 bits skipped after profile_idc are the
                // constraint flags and the level.
                bitReader2.skipBits(8);
                int profileIdc = bitReader2.readBits(8);
                bitReader2.skipBits(16);
                bitReader2.readUnsignedExpGolomb();
                int chromaFormatIdc;
                // Only these high profiles carry a chroma format, bit depths and optional scaling
                // lists. All other profiles imply 4:2:0, so chromaFormatIdc is 1.
                if (profileIdc == 100 || profileIdc == 110 || profileIdc == 122 || profileIdc == 244 || profileIdc == 44 || profileIdc == 83 || profileIdc == 86 || profileIdc == 118 || profileIdc == 128 || profileIdc == 138) {
                    chromaFormatIdc = bitReader2.readUnsignedExpGolomb();
                    if (chromaFormatIdc == 3) {
                        bitReader2.readBoolean();
                    }
                    bitReader2.readUnsignedExpGolomb();
                    bitReader2.readUnsignedExpGolomb();
                    bitReader2.skipBits(1);
                    if (bitReader2.readBoolean()) {
                        // Skips the scaling lists.
                        int listCount;
                        // 4:4:4 adds four more 8x8 lists. Lists 0 to 5 have 16 entries and the
                        // rest have 64.
                        if (chromaFormatIdc != 3) {
                            listCount = 8;
                        } else {
                            listCount = 12;
                        }
                        for (int listIndex = 0; listIndex < listCount; listIndex++) {
                            if (bitReader2.readBoolean()) {
                                int nextScale = 8;
                                int listSize = 16;
                                if (listIndex >= 6) {
                                    listSize = 64;
                                }
                                int lastScale = 8;
                                for (int entry = 0; entry < listSize; entry++) {
                                    if (nextScale != 0) {
                                        // Delta decoding wraps the value into 0 to 255. Once
                                        // nextScale reaches 0, the remaining entries are not read
                                        // and lastScale carries over.
                                        nextScale = ((bitReader2.readSignedExpGolomb() + lastScale) + 256) % 256;
                                    }
                                    if (nextScale != 0) {
                                        lastScale = nextScale;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    chromaFormatIdc = 1;
                }
                bitReader2.readUnsignedExpGolomb();
                // Order type 0 has one extra field. Type 1 has a fixed block plus one offset per
                // frame in the cycle. Type 2 has nothing more.
                int picOrderCntType = bitReader2.readUnsignedExpGolomb();
                if (picOrderCntType == 0) {
                    bitReader2.readUnsignedExpGolomb();
                } else if (picOrderCntType == 1) {
                    bitReader2.readBoolean();
                    bitReader2.readSignedExpGolomb();
                    bitReader2.readSignedExpGolomb();
                    long cycleLength = bitReader2.readUnsignedExpGolomb();
                    for (int index = 0; index < cycleLength; index++) {
                        bitReader2.readUnsignedExpGolomb();
                    }
                }
                bitReader2.readUnsignedExpGolomb();
                bitReader2.skipBits(1);
                int widthInMbs = bitReader2.readUnsignedExpGolomb() + 1;
                int heightInMapUnits = bitReader2.readUnsignedExpGolomb() + 1;
                boolean frameMbsOnly = bitReader2.readBoolean();
                // When frameMbsOnly is false, map units count per field, so the height in
                // macroblocks doubles.
                int frameHeightFactor = 2 - (frameMbsOnly ? 1 : 0);
                int heightInMbs = heightInMapUnits * frameHeightFactor;
                if (!frameMbsOnly) {
                    bitReader2.skipBits(1);
                }
                bitReader2.skipBits(1);
                width = widthInMbs * 16;
                height = heightInMbs * 16;
                if (bitReader2.readBoolean()) {
                    int cropLeft = bitReader2.readUnsignedExpGolomb();
                    int cropRight = bitReader2.readUnsignedExpGolomb();
                    int cropTop = bitReader2.readUnsignedExpGolomb();
                    int cropBottom = bitReader2.readUnsignedExpGolomb();
                    int cropUnitX = 1;
                    int cropUnitY = frameHeightFactor;
                    // Crop offsets are in chroma units. 4:2:0 uses 2 across by 2 times
                    // frameHeightFactor down, 4:2:2 uses 2 by frameHeightFactor, and 4:4:4 and
                    // monochrome use 1 by frameHeightFactor.
                    if (chromaFormatIdc != 0) {
                        cropUnitX = chromaFormatIdc == 3 ? 1 : 2;
                        cropUnitY *= chromaFormatIdc == 1 ? 2 : 1;
                    }
                    // Example for 1080p: 120 width macroblocks give 1920. 68 map units with
                    // frameMbsOnly give 1088. A 4:2:0 bottom crop of 4 times unit 2 removes 8,
                    // leaving 1080.
                    width -= (cropLeft + cropRight) * cropUnitX;
                    height -= (cropTop + cropBottom) * cropUnitY;
                }
                pixelRatio = 1.0f;
                // The aspect flag is read only when the VUI-present flag is set. Without both, the
                // ratio stays 1.0.
                if (bitReader2.readBoolean() && bitReader2.readBoolean()) {
                    int aspectRatioIdc = bitReader2.readBits(8);
                    // 255 means an explicit width:height pair follows, so 4:3 gives about 1.333. A
                    // zero in either part keeps 1.0.
                    if (aspectRatioIdc == 255) {
                        int sarWidth = bitReader2.readBits(16);
                        int sarHeight = bitReader2.readBits(16);
                        if (!(sarWidth == 0 || sarHeight == 0)) {
                            pixelRatio = ((float) sarWidth) / ((float) sarHeight);
                        }
                    } else if (aspectRatioIdc < 17) {
                        pixelRatio = AspectRatioTable.PIXEL_ASPECT_RATIO[aspectRatioIdc];
                    } else {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("Unexpected aspect_ratio_idc value: ");
                        stringBuilder.append(aspectRatioIdc);
                    }
                }
            } else {
                // Without an SPS the size is unknown, which is marked by -1.
                width = -1;
                height = -1;
                pixelRatio = 1.0f;
            }
            return new AvcConfig(arrayList, lengthFieldLength, width, height, pixelRatio);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new zzasz("Error parsing AVC config", e);
        }
    }

    /**
     * Reads a length prefix and remembers where the payload starts. It then moves the cursor past
     * the payload and builds the unit from the shared data array at that offset.
     */
    private static byte[] parseNalUnit(ParsableByteArray parsableByteArray) {
        int readNalUnitLength = parsableByteArray.readNalUnitLength();
        int position = parsableByteArray.getPosition();
        parsableByteArray.skipBytes(readNalUnitLength);
        return AacUtil.buildNalUnit(parsableByteArray.data, position, readNalUnitLength);
    }

    private AvcConfig(List initializationData, int nalUnitLengthFieldLength, int width, int height, float pixelWidthHeightRatio) {
        this.initializationData = initializationData;
        this.nalUnitLengthFieldLength = nalUnitLengthFieldLength;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
    }
}
