package app.core;

import java.util.List;

public interface FormatSelector {
    /**
     * Picks tracks from group for the renderer at rendererIndex; the returned list is untyped.
     */
    List selectTracks(int rendererIndex, TrackGroup group, int[] supportedIndexes);
}
