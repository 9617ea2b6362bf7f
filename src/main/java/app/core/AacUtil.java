/*
 * Parses an AAC AudioSpecificConfig into a sample rate and a channel count, reading fields in
 * stream order from one BitReader. It also builds buffers prefixed with a fixed four-byte start
 * code.
 */
package app.core;

import android.util.Pair;

public final class AacUtil {
    private static final int[] SAMPLE_RATE_TABLE;
    private static final int[] CHANNEL_CONFIG_TABLE;
    private static final byte[] START_CODE;

    public AacUtil() {
    }

    public static Pair parseAudioSpecificConfig(byte[] config) {
        BitReader reader = new BitReader(config, config.length);
        int audioObjectType = readAudioObjectType(reader);
        int sampleRate = readSampleRate(reader);
        int channelConfig = reader.readBits(4);
        // For object type 5 or 29, a second sample-rate field and another object type follow; the
        // later rate replaces the first, and the channel field is reread only when that type is
        // 22.
        if (audioObjectType == 5 || audioObjectType == 29) {
            sampleRate = readSampleRate(reader);
            if (readAudioObjectType(reader) == 22) {
                channelConfig = reader.readBits(4);
            }
        }

        // Maps the raw field to a channel count, e.g. 7 becomes 8 and 11 becomes 7; fields 8, 9,
        // 10, 13 and 15 map to -1 and fail checkArgument.
        channelConfig = CHANNEL_CONFIG_TABLE[channelConfig];
        Assertions.checkArgument(channelConfig != -1);
        return Pair.create(sampleRate, channelConfig);
    }

    public static byte[] addStartCode(byte[] data, int offset, int length) {
        byte[] result = new byte[length + 4];
        System.arraycopy(START_CODE, 0, result, 0, 4);
        System.arraycopy(data, offset, result, 4, length);
        return result;
    }

    private static int readAudioObjectType(BitReader reader) {
        int type = reader.readBits(5);
        // Value 31 escapes to 32 plus the next six bits, e.g. a following 2 gives type 34.
        return type == 31 ? 32 + reader.readBits(6) : type;
    }

    private static int readSampleRate(BitReader reader) {
        int index = reader.readBits(4);
        // With index 15 the rate itself follows as a 24-bit value; indices 0 to 12 look up
        // SAMPLE_RATE_TABLE, e.g. 4 gives 44100, and 13 or 14 fail checkArgument.
        if (index == 15) {
            index = reader.readBits(24);
        } else {
            Assertions.checkArgument(index < 13);
            index = SAMPLE_RATE_TABLE[index];
        }

        return index;
    }

    static {
        SAMPLE_RATE_TABLE = new int[]{96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
        CHANNEL_CONFIG_TABLE = new int[]{0, 1, 2, 3, 4, 5, 6, 8, -1, -1, -1, 7, 8, -1, 8, -1};
        START_CODE = new byte[]{0, 0, 0, 1};
    }
}
