/*
 * Holds a selection from one track group that keeps a single track: the first requested one, with
 * its format and its index in the group. Equality and the lazily cached hash are both built from
 * the group's identity and the track indices.
 */
package app.core;

import com.google.android.gms.internal.ads.zzasw;

import java.util.Arrays;
import java.util.Objects;

public class BaseTrackSelection {
    private final zzasw[] formats;
    protected final Header3 group;
    private int cachedHashCode;
    protected final int[] tracks;

    public BaseTrackSelection(Header3 group, int... tracks) {
        int index = 0;
        Objects.requireNonNull(group);
        this.group = group;

        // Only the first requested track is taken into the selection.
        this.formats = new zzasw[1];
        // The loop reads only tracks[0], so callers must pass at least one track or an
        // ArrayIndexOutOfBoundsException is thrown.
        for (int i = 0; i <= 0; ++i) {
            this.formats[i] = group.getFormat(tracks[i]);
        }

        Arrays.sort(this.formats, new FormatComparator(null));

        this.tracks = new int[1];
        while (index <= 0) {
            // The stored index comes from looking the format up in the group again, not from the
            // value the caller passed.
            this.tracks[index] = group.indexOf(this.formats[index]);
            ++index;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BaseTrackSelection other = (BaseTrackSelection) o;
        return this.group == other.group && Arrays.equals(this.tracks, other.tracks);
    }

    @Override
    public final int hashCode() {
        var hash = this.cachedHashCode;
        // Zero means "not computed yet", so a hash that really is zero is recomputed on every
        // call, with the same result.
        if (hash == 0) {
            // identityHashCode matches equals, which compares groups with == rather than equals().
            hash = System.identityHashCode(this.group) * 31 + Arrays.hashCode(this.tracks);
            this.cachedHashCode = hash;
        }

        return hash;
    }

    public final int indexOf(int indexInTrackGroup) {
        // The argument is ignored; every call returns the one stored track index.
        return this.tracks[0];
    }

    public final int length() {
        return this.tracks.length;
    }

    public final Header3 getTrackGroup() {
        return this.group;
    }

    public final zzasw getFormat(int index) {
        return this.formats[index];
    }
}
