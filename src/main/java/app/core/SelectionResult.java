/*
 * Holds one track selection outcome: per-renderer configs, the selections, track info and an
 * opaque info object. It compares itself with another outcome renderer by renderer.
 */
package app.core;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.trackselection.uba;

public final class SelectionResult {

    public final int length;
    public final RendererConfig[] rendererConfigs;
    public final uba[] selections;
    public final com.google.android.exoplayer2.u139 tracks;

    @Nullable public final Object info;

    public SelectionResult( RendererConfig[] rendererConfigs, uba[] selections,
                                     com.google.android.exoplayer2.u139 tracks, @Nullable Object info) {
        this.rendererConfigs = rendererConfigs;

        // Only selections is cloned, and only shallowly; rendererConfigs is kept as passed, and
        // length comes from it rather than from selections.
        this.selections = selections.clone();
        this.tracks = tracks;
        this.info = info;
        this.length = rendererConfigs.length;
    }

    public boolean isRendererEnabled(int index) {
        // A null config marks a disabled renderer.
        return rendererConfigs[index] != null;
    }

    public boolean isEquivalentTo(@Nullable SelectionResult other) {
        // Results differ at once when their selection counts differ; otherwise every index must
        // match, and a null other is never equivalent.
        if (other == null || other.selections.length != selections.length) {
            return false;
        }
        for (int i = 0; i < selections.length; i++) {
            if (!isEquivalentAt(other, i)) {
                return false;
            }
        }
        return true;
    }

    public boolean isEquivalentAt(@Nullable SelectionResult other, int index) {
        if (other == null) {
            return false;
        }

        return ByteUtils.areEqual(rendererConfigs[index], other.rendererConfigs[index])
                && ByteUtils.areEqual(selections[index], other.selections[index]);
    }
}
