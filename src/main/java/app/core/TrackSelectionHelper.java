package app.core;

import android.content.Context;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/**
 * Changes the engines' track selection: turns a renderer on or off, or picks one format of a
 * renderer's track groups. Each change is applied to the selector's current parameters.
 */
public final class TrackSelectionHelper {
    private TrackSelectionHelper() {
    }

    public static void setRendererDisabled(Context context, DefaultTrackSelector trackSelector,
                                           int rendererIndex, boolean disabled) {
        trackSelector.setParameters(trackSelector.buildUponParameters()
                .setRendererDisabled(rendererIndex, disabled));
    }

    public static void selectTrack(Context context, DefaultTrackSelector trackSelector, int rendererIndex,
                                   TrackGroupArray trackGroups, DefaultTrackSelector.SelectionOverride override) {
        trackSelector.setParameters(trackSelector.buildUponParameters()
                .setSelectionOverride(rendererIndex, trackGroups, override));
    }
}
