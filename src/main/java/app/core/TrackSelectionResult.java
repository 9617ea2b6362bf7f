/*
 * Bundles the per-renderer flags, track selections, tracks and an info object from one selection,
 * and compares two results at a single index.
 */
package app.core;

import androidx.annotation.Nullable;

public final class TrackSelectionResult {

    public final int length;
    public final BooleanFlag[] flags;
    public final TrackSelection2[] selections;
    public final FilteredItemList tracks;

    @Nullable public final Object info;

    public TrackSelectionResult(BooleanFlag[] rendererConfigs, TrackSelection2[] selections,
                                FilteredItemList tracks, @Nullable Object info) {
        this.flags = rendererConfigs;
        // Only the selections array is cloned; flags is shared with the caller and sets length.
        this.selections = selections.clone();
        this.tracks = tracks;
        this.info = info;
        length = rendererConfigs.length;
    }

    public boolean isRendererEnabled(int index) {
        // A null flag means the renderer at that index is disabled.
        return flags[index] != null;
    }

    public boolean isEquivalent(@Nullable TrackSelectionResult other, int index) {
        if (other == null) {
            return false;
        }
        return AndroidVersion.areEqual(flags[index], other.flags[index])
                && AndroidVersion.areEqual(selections[index], other.selections[index]);
    }
}
