package app.core;

import androidx.annotation.Nullable;

/**
 * Utility methods for MPEG audio frame headers.
 */
public final class MpegFrameUtil {

    /**
     * Holder for the audio frame header.
     */
    public static final class FrameHeader {
        public int version;
        public int channels;
        public int sampleRate;
        public int frameSize;
        public int samplesPerFrame;
        public int bitrate;
        @Nullable public String mimeType;

        /**
         * Stores the fields from the given 32-bit MPEG audio frame header data.
         *
         * @param headerData The header data.
         * @return {@code true} if parsing was successful, otherwise it returns {@code false}.
         */
        public boolean parse(int headerData) {
            // Only headers whose top 11 bits are all set are accepted. Every other check below
            // depends on this one.
            if (!isValidSyncWord(headerData)) {
                return false;
            }
            // The version field is 3 for MPEG 1, 2 for MPEG 2 and 0 for MPEG 2.5. The value 1 is
            // reserved and is rejected.
            int version = (headerData >>> 19) & 3;
            if (version == 1) {
                return false;
            }

            // The layer field is 3 for Layer I, 2 for Layer II and 1 for Layer III. The value 0 is
            // reserved.
            int layer = (headerData >>> 17) & 3;
            if (layer == 0) {
                return false;
            }

            // The bitrate tables are read at bitrateIndex - 1, so only indices 1 to 14 map onto
            // their 14 entries.
            int bitrateIndex = (headerData >>> 12) & 15;
            if (bitrateIndex == 0 || bitrateIndex == 0xF) {
                // Disallow "free" bitrate.
                return false;
            }

            // Index 3 is reserved and has no entry in SAMPLE_RATES.
            int sampleRateIndex = (headerData >>> 10) & 3;
            if (sampleRateIndex == 3) {
                return false;
            }

            this.version = version;
            // Layer 3 (Layer I) maps to index 0 and layer 1 (Layer III) maps to "audio/mpeg".
            mimeType = MIME_TYPES[3 - layer];
            sampleRate = SAMPLE_RATES[sampleRateIndex];
            // MPEG 2 halves the base rate and MPEG 2.5 quarters it. For example, index 0 gives
            // 44100, 22050 or 11025 Hz.
            if (version == 2) {
                sampleRate /= 2;
            } else if (version == 0) {
                sampleRate /= 4;
            }
            int paddingInt = (headerData >>> 9) & 1;
            samplesPerFrame = getSamplesForVersionAndLayer(version, layer);
            if (layer == 3) {
                // Layer I (layer == 3).
                bitrate =
                        version == 3
                                ? BITRATES_MPEG1_LAYER1[bitrateIndex - 1]
                                : BITRATES_MPEG2_LAYER1[bitrateIndex - 1];
                frameSize = (12 * bitrate / sampleRate + paddingInt) * 4;
            } else {
                // Layer II (layer == 2) or III (layer == 1).
                bitrate =
                        version == 3
                                ? layer == 2
                                ? BITRATES_MPEG1_LAYER2[bitrateIndex - 1]
                                : BITRATES_MPEG1_LAYER3[bitrateIndex - 1]
                                : BITRATES_MPEG2_LAYER23[bitrateIndex - 1];
                if (version == 3) { // Version 1
                    // At 128000 bps and 44100 Hz, 18432000 / 44100 truncates to 417, and padding
                    // makes it 418.
                    frameSize = 144 * bitrate / sampleRate + paddingInt;
                } else { // Version 2 or 2.5 (version == 2 or version == 0).
                    // This local shadows the field and is only a size coefficient: 72 for Layer
                    // III and 144 for Layer II. The samplesPerFrame field keeps the value set
                    // above.
                    int samplesPerFrame = layer == 1 ? 72 : 144;
                    frameSize = samplesPerFrame * bitrate / sampleRate + paddingInt;
                }
            }

            // Channel mode 3 is mono and every other mode counts as two channels. The mask makes
            // the signed shift behave like >>>.
            channels = (((headerData >> 6) & 3) == 3) ? 1 : 2;

            return true;
        }

    }

    private static final String[] MIME_TYPES = {
            "audio/mpeg-L1", "audio/mpeg-L2", "audio/mpeg"};
    /**
     * These are indexed by sampleRateIndex 0 to 2 and hold the MPEG 1 rates before version
     * scaling.
     */
    private static final int[] SAMPLE_RATES = {44100, 48000, 32000};

    private static final int[] BITRATES_MPEG1_LAYER1 = {
            32000, 64000, 96000, 128000, 160000, 192000, 224000, 256000, 288000, 320000, 352000, 384000,
            416000, 448000
    };
    private static final int[] BITRATES_MPEG2_LAYER1 = {
            32000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 144000, 160000, 176000, 192000,
            224000, 256000
    };
    private static final int[] BITRATES_MPEG1_LAYER2 = {
            32000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 160000, 192000, 224000, 256000,
            320000, 384000
    };
    private static final int[] BITRATES_MPEG1_LAYER3 = {
            32000, 40000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 160000, 192000, 224000,
            256000, 320000
    };
    /**
     * Layer II and Layer III share this table for MPEG 2 and 2.5.
     */
    private static final int[] BITRATES_MPEG2_LAYER23 = {
            8000, 16000, 24000, 32000, 40000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 144000,
            160000
    };

    /**
     * Returns the size of the frame associated with {@code header}, or -1 if it
     * is invalid.
     *
     * @param header The MPEG audio frame header to parse.
     * @return The frame size, in bytes, or -1 if the header is invalid.
     */
    public static int getFrameSize(int header) {
        // These checks mirror parse, and the two must reject the same headers.
        if (!isValidSyncWord(header)) {
            return -1;
        }

        int version = (header >>> 19) & 3;
        if (version == 1) {
            return -1;
        }

        int layer = (header >>> 17) & 3;
        if (layer == 0) {
            return -1;
        }

        int bitrateIndex = (header >>> 12) & 15;
        if (bitrateIndex == 0 || bitrateIndex == 0xF) {
            // Disallow "free" bitrate.
            return -1;
        }

        int sampleRateIndex = (header >>> 10) & 3;
        if (sampleRateIndex == 3) {
            return -1;
        }

        int sampleRate = SAMPLE_RATES[sampleRateIndex];
        if (version == 2) {
            sampleRate /= 2;
        } else if (version == 0) {
            sampleRate /= 4;
        }

        int paddingInt = (header >>> 9) & 1;
        if (layer == 3) {
            // Layer I (layer == 3).
            int bitrate =
                    version == 3
                            ? BITRATES_MPEG1_LAYER1[bitrateIndex - 1]
                            : BITRATES_MPEG2_LAYER1[bitrateIndex - 1];
            return (12 * bitrate / sampleRate + paddingInt) * 4;
        } else {
            // Layer II (layer == 2) or III (layer == 1).
            int bitrate;
            if (version == 3) { // Version 1
                bitrate =
                        layer == 2
                                ? BITRATES_MPEG1_LAYER2[bitrateIndex - 1]
                                : BITRATES_MPEG1_LAYER3[bitrateIndex - 1];
                // This is the same formula as parse, and padding adds one byte.
                return 144 * bitrate / sampleRate + paddingInt;
            } else { // Version 2 or 2.5 (version == 2 or version == 0).
                bitrate = BITRATES_MPEG2_LAYER23[bitrateIndex - 1];
                int coefficient = layer == 1 ? 72 : 144;
                // Layer III uses 72 here because its MPEG 2 and 2.5 frames hold 576 samples
                // instead of 1152.
                return coefficient * bitrate / sampleRate + paddingInt;
            }
        }
    }

    /**
     * Returns the number of samples associated with {@code header}, or -1 if it
     * is invalid.
     *
     * @return The number of samples associated with the header, or -1 if the
     * header is invalid.
     */
    public static int getSamplesPerFrame(int header) {
        if (!isValidSyncWord(header)) {
            return -1;
        }

        int version = (header >>> 19) & 3;
        if (version == 1) {
            return -1;
        }
        int layer = (header >>> 17) & 3;
        if (layer == 0) {
            return -1;
        }

        int bitrateIndex = (header >>> 12) & 15;
        if (bitrateIndex == 0 || bitrateIndex == 0xF) {
            // Disallow "free" bitrate.
            return -1;
        }

        int sampleRateIndex = (header >>> 10) & 3;
        if (sampleRateIndex == 3) {
            return -1;
        }

        // This repeats the full validation, so that a header with an invalid bitrate or sample
        // rate still returns -1.
        return getSamplesForVersionAndLayer(version, layer);
    }

    /**
     * Layer III returns 1152 samples for MPEG 1 and 576 otherwise. Layer 0 throws, but every
     * caller rejects it first.
     */
    private static int getSamplesForVersionAndLayer(int version, int layer) {
        switch (layer) {
            case 1:
                return version == 3 ? 1152 : 576;
            case 2:
                return 1152;
            case 3:
                return 384;
            default:
                throw new IllegalArgumentException();
        }
    }

    private static boolean isValidSyncWord(int headerData){
        // 0xFFE00000 selects the top 11 bits of the header.
        return (headerData & 0xFFE00000) == 0xFFE00000;
    }

}
