/*
 * Holds encoder delay and padding read from an iTunSMPB comment frame of a metadata tag. A value
 * of -1 means that value has not been found yet.
 */
package app.core;

import com.google.android.gms.internal.ads.zzaxg;
import com.google.android.gms.internal.ads.zzaxh;
import com.google.android.gms.internal.ads.zzaxl;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GaplessInfoHolder {
    public static final FrameFilter FACTORY = new GaplessFrameFilter();
    /**
     * Matches a leading space and three 8-digit hex fields, capturing the second and third. For
     * example, " 00000000 00000210 000007A0" yields delay 0x210 = 528 and padding 0x7A0 = 1952.
     */
    private static final Pattern GAPLESS_PATTERN = Pattern.compile("^ [0-9a-fA-F]{8} ([0-9a-fA-F]{8}) ([0-9a-fA-F]{8})");
    public int encoderDelay = -1;
    public int encoderPadding = -1;

    public final boolean hasGaplessInfo() {
        // True only once both values are set. parseTag always sets them together.
        return (this.encoderDelay == -1 || this.encoderPadding == -1) ? false : true;
    }

    public final boolean parseTag(zzaxh tag) {
        // Frames are scanned in order, and the first iTunSMPB comment with a usable value wins.
        for (int i = 0; i < tag.¢(); i++) {
            zzaxg frame = tag.£(i);
            if (frame instanceof zzaxl) {
                zzaxl commentFrame = (zzaxl) frame;
                if ("iTunSMPB".equals(commentFrame.Ë)) {
                    Matcher matcher = GAPLESS_PATTERN.matcher(commentFrame.Ì);
                    if (matcher.find()) {
                        try {
                            // With radix 16, parseInt throws NumberFormatException for values
                            // above 7FFFFFFF, such as FFFFFFFF, so that frame is skipped.
                            int encoderDelay2 = Integer.parseInt(matcher.group(1), 16);
                            int encoderPadding2 = Integer.parseInt(matcher.group(2), 16);
                            // An all-zero pair counts as no data. The scan then continues and the
                            // fields keep their earlier values.
                            if (encoderDelay2 > 0 || encoderPadding2 > 0) {
                                this.encoderDelay = encoderDelay2;
                                this.encoderPadding = encoderPadding2;
                                return true;
                            }
                        } catch (NumberFormatException e) {
                            // malformed value; keep looking at the remaining frames
                        }
                    }
                }
            }
        }
        // No usable frame was found, so the fields are left as they were.
        return false;
    }
}
