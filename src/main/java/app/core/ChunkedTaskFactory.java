package app.core;

import com.google.android.gms.internal.ads.u397;
import com.google.android.gms.internal.ads.zzfvn;

import java.util.List;

public final class ChunkedTaskFactory implements FormatSelector {
    public final ChunkSource chunkSource;
    public final String key;

    public ChunkedTaskFactory(ChunkSource chunkSource, String key) {
        this.chunkSource = chunkSource;
        this.key = key;
    }

    @Override
    public final List select(final int loadId, final TrackGroup track, final int[] indices) {
        ChunkSource chunkSource = this.chunkSource;
        String key = this.key;
        int minScore = ChunkConstants.LIMIT;
        u397 builder = zzfvn.zzi();
        int i = 0;
        // The body runs once for each track in the group, pairing track i with indices[i]. An
        // indices array shorter than the group throws ArrayIndexOutOfBoundsException.
        do {
            int length = track.length;
            if (i >= length) {
                return builder.À();
            }
            int trackIndex = indices[i];
            builder.µ(new MatchScore(loadId, track, i, chunkSource, trackIndex, key));
            i++;
        } while (i < track.length);
        return builder.À();
    }
}
