/*
 * Holds a track group array with its support flags, plus enabled and selected flag arrays sized to
 * the group count that start all false.
 */
package app.core;

final class TrackSelectionState {
    public final TrackGroupArray trackGroups;
    public final boolean[] trackSupport;
    public final boolean[] trackEnabled;
    public final boolean[] trackSelected;

    public TrackSelectionState(TrackGroupArray trackGroupArray, boolean[] support) {
        this.trackGroups = trackGroupArray;
        // The support array is stored as passed, so later changes by the caller show through, and
        // its length is not checked against the group count.
        this.trackSupport = support;
        int length = trackGroupArray.length;
        this.trackEnabled = new boolean[length];
        this.trackSelected = new boolean[length];
    }
}
