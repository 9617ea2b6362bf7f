/*
 * Records encoder delay and padding sample counts for gapless playback. The values come either
 * from an iTunSMPB comment or internal frame in metadata, or from a packed int. Both fields start
 * at -1, meaning unknown, and each parser overwrites them only when at least one parsed value is
 * positive. hasGaplessInfo reports whether both have been set.
 */
package app.core;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.id3.CommentFrame;
import com.google.android.exoplayer2.metadata.id3.InternalFrame;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GaplessInfoHolder2 {

    /**
     * Matches a leading space, then skips one eight-hex-digit field and captures the next two as
     * delay and padding. For example, " 00000000 00000210 00000A34" gives delay 0x210 = 528 and
     * padding 0xA34 = 2612.
     */
    private static final Pattern PATTERN = Pattern.compile(
            "^ [0-9a-fA-F]{8} ([0-9a-fA-F]{8}) ([0-9a-fA-F]{8})");

    public int encoderDelay;
    public int encoderPadding;

    public GaplessInfoHolder2() {
        encoderDelay = -1;
        encoderPadding = -1;
    }

    private boolean parseGaplessInfo(String lameTag) {
        Matcher matcher = PATTERN.matcher(lameTag);
        if (matcher.find()) {
            try {
                // An eight-digit value above 7FFFFFFF does not fit in an int, so parseInt throws;
                // the catch below swallows that and the method returns false.
                int delay = Integer.parseInt(ByteUtils.normalizeHex(matcher.group(1)), 16);
                int padding = Integer.parseInt(ByteUtils.normalizeHex(matcher.group(2)), 16);
                // If both values are zero, the fields keep their earlier values and false is
                // returned, so the scan goes on to later entries.
                if (delay > 0 || padding > 0) {
                    encoderDelay = delay;
                    encoderPadding = padding;
                    return true;
                }
            } catch (NumberFormatException ignored) {
                // Do nothing.
            }
        }
        return false;
    }

    public boolean parseMetadata(Metadata metadata) {
        // Entries are checked in order, and the scan stops at the first frame that both matches
        // and parses.
        for (int i = 0; i < metadata.¥(); i++) {
            Metadata.Entry entry = metadata.¤(i);
            if (entry instanceof CommentFrame) {
                CommentFrame commentFrame = (CommentFrame) entry;
                if ("iTunSMPB".equals(commentFrame.Ë) && parseGaplessInfo(commentFrame.Ì)) {
                    return true;
                }
            }
            else if (entry instanceof InternalFrame) {
                InternalFrame internalFrame = (InternalFrame) entry;
                // An internal frame must also carry the com.apple.iTunes string; the iTunSMPB key
                // alone is not enough.
                if ("com.apple.iTunes".equals(internalFrame.Ê)
                        && "iTunSMPB".equals(internalFrame.Ë)
                        && parseGaplessInfo(internalFrame.Ì)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean setFromPacked(int gaplessInfoHolderPacked) {
        // Delay is taken from the bits above the low 12, and padding from those 12 bits, so
        // padding can be at most 4095. For example, 2165300 gives delay 2165300 >> 12 = 528 and
        // padding 2165300 & 0xFFF = 2612.
        int delay = gaplessInfoHolderPacked >> 12;
        int padding = gaplessInfoHolderPacked & 0xFFF;
        if (delay > 0 || padding > 0) {
            encoderDelay = delay;
            encoderPadding = padding;
            return true;
        }
        return false;
    }

    public boolean hasGaplessInfo() {
        // -1 is the unset sentinel from the constructor, so this is false until some parser
        // succeeds.
        return encoderDelay != -1 && encoderPadding != -1;
    }

}
