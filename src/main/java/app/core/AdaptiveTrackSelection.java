/*
 * Builds bitrate checkpoints for two track groups, and keeps the given list as its ranges.
 * computeRanges sorts each group's track bitrates and starts every group at its lowest track. It
 * then raises one group at a time, in the order of the normalised log-bitrate midpoints, and after
 * each step records the combined bitrate and each group's own bitrate.
 */
package app.core;

import com.google.android.gms.internal.ads.u397;
import com.google.android.gms.internal.ads.u3c2;
import com.google.android.gms.internal.ads.u3d0;
import com.google.android.gms.internal.ads.zzfvn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AdaptiveTrackSelection extends BaseTrackSelection2 {
    private final SelectionConfig config;
    private final zzfvn ranges;
    private final SelectionTracker tracker;

    /**
     * Reads infos[0] and infos[1] only, so the array needs at least two entries; either may be
     * null. Example: group 0 with bitrates 100 and 400 and group 1 null give (0,0), (100,100),
     * (400,400), (800,800) for group 0, and zzfvn.zzo() for group 1.
     */
    static zzfvn computeRanges(TrackGroupInfo[] infos) {
        ArrayList builders = new ArrayList();
        for (int i = 0; i < 2; i++) {
            TrackGroupInfo info = infos[i];
            if (info != null && info.tracks.length > 1) {
                u397 builder = zzfvn.zzi();
                builder.µ(new LongPair(0, 0));
                builders.add(builder);
            } else {
                builders.add(null);
            }
        }
        long[][] bitrates = new long[2][];
        for (int i = 0; i < 2; i++) {
            TrackGroupInfo info = infos[i];
            if (info != null) {
                bitrates[i] = new long[info.tracks.length];
                for (int t = 0; t < info.tracks.length; t++) {
                    bitrates[i][t] = info.group.getFormat(info.tracks[t]).bitrate;
                }
                // Sorting ascending means each later step moves a group to its next higher
                // bitrate.
                Arrays.sort(bitrates[i]);
            } else {
                bitrates[i] = new long[0];
            }
        }
        int[] indices = new int[2];
        long[] selected = new long[2];
        for (int i = 0; i < 2; i++) {
            long[] groupBitrates = bitrates[i];
            // An absent group stays at 0 and adds nothing to any total.
            selected[i] = groupBitrates.length == 0 ? 0 : groupBitrates[0];
        }
        addCumulative(builders, selected);
        OrderedMultimap switchPoints = u3c2.£(u3d0.zzc()).£(2).¤();
        for (int g = 0; g < 2; g++) {
            int length = bitrates[g].length;
            if (length > 1) {
                double[] logBitrates = new double[length];
                for (int t = 0; t < bitrates[g].length; t++) {
                    long bitrate = bitrates[g][t];
                    // A bitrate of -1 maps to log 0 instead of the NaN that Math.log would give.
                    logBitrates[t] = bitrate != -1 ? Math.log((double) bitrate) : 0.0d;
                }
                length--;
                double span = logBitrates[length] - logBitrates[0];
                // A group with n tracks adds n-1 switch points, so the stepping loop below never
                // moves its index past the last track. Example: for 100 and 400 the logs are 4.605
                // and 5.991 and the span is 1.386, so the point is ((4.605+5.991)/2-4.605)/1.386 =
                // 0.5. Equal bitrates give a span of 0 and a point of 1.0.
                for (int t = 0; t < length; t++) {
                    // Midpoint between neighbouring log bitrates, normalised to the group's span.
                    switchPoints.zzs(span == 0.0d ? 1.0d : (((logBitrates[t] + logBitrates[t + 1]) * 0.5d) - logBitrates[0]) / span, g);
                }
            }
        }
        zzfvn order = zzfvn.zzm(switchPoints.zzt());
        // Each entry names a group whose index steps up once, and a checkpoint follows every step.
        for (int i = 0; i < order.size(); i++) {
            int group = ((Integer) order.get(i)).intValue();
            int next = indices[group] + 1;
            indices[group] = next;
            selected[group] = bitrates[group][next];
            addCumulative(builders, selected);
        }
        for (int i = 0; i < 2; i++) {
            if (builders.get(i) != null) {
                // Doubling the final bitrate of each multi-track group adds a last checkpoint
                // beyond its highest track.
                selected[i] = selected[i] + selected[i];
            }
        }
        addCumulative(builders, selected);
        u397 result = zzfvn.zzi();
        for (int i = 0; i < builders.size(); i++) {
            u397 builder = (u397) builders.get(i);
            result.µ(builder == null ? zzfvn.zzo() : builder.À());
        }
        return result.À();
    }

    /**
     * Sums both groups' current bitrates and appends (total, own bitrate) to each non-null
     * builder; list index i must match group i.
     */
    private static void addCumulative(List<u397> list, long[] bitrates) {
        long total = 0;
        for (int i = 0; i < 2; i++) {
            total += bitrates[i];
        }
        for (int i = 0; i < list.size(); i++) {
            u397 builder = (u397) list.get(i);
            if (builder != null) {
                builder.µ(new LongPair(total, bitrates[i]));
            }
        }
    }

    protected AdaptiveTrackSelection(TrackGroup trackGroup, int[] tracks, int type, SelectionConfig config, long j1, long j2, long j3, int i1, int i2, float f1, float f2, List list, SelectionTracker tracker) {
        super(trackGroup, tracks, type);
        this.config = config;
        this.ranges = zzfvn.zzm(list);
        this.tracker = tracker;
    }
}
