/*
 * Implements FormatSelector by creating a SegmentChunk per track index of a group. Each chunk
 * receives the group index, the stored chunk source and enabled flag, that track's value, and a
 * shared predicate that checks formats against the stored ChunkConstants.
 */
package app.core;

import com.google.android.gms.internal.ads.u397;
import com.google.android.gms.internal.ads.zzfvn;

import java.util.List;

public final class SegmentListFactory implements FormatSelector {
    public final ChunkConstants chunkConstants;
    public final ChunkSource chunkSource;
    public final boolean enabled;

    public SegmentListFactory(ChunkConstants chunkConstants, ChunkSource chunkSource, boolean enabled) {
        this.chunkConstants = chunkConstants;
        this.chunkSource = chunkSource;
        this.enabled = enabled;
    }

    @Override // app.core.FormatSelector
    public final List createSegments(int i, TrackGroup trackGroup, int[] values) {
        ChunkConstants chunkConstants = this.chunkConstants;
        ChunkSource chunkSource = this.chunkSource;
        boolean enabled = this.enabled;
        // Every SegmentChunk gets this same predicate. It casts its argument to Format before
        // checking it against the captured constants.
        Predicate predicate = format -> {
            return ChunkConstants.isCompatible(chunkConstants, (Format) format);
        };
        u397 builder = zzfvn.zzi();
        // One entry is added for each track in the group.
        for (int i2 = 0; i2 < trackGroup.length; i2++) {
            // values must hold one element for each track, because values[i2] is read.
            builder.µ(new SegmentChunk(i, trackGroup, i2, chunkSource, values[i2], enabled, predicate));
        }
        return builder.À();
    }
}
