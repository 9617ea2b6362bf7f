/*
 * Immutable set of ad groups wrapping an array of AdPlaybackState2 entries. NONE is a shared
 * instance with no groups, and FROM_BUNDLE exposes a shared factory. Equality and hashing depend
 * on the class and on the contents of the group array. getAdGroup maps any negative index to a
 * shared empty group.
 */
package app.core;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import java.util.Arrays;

public final class AdPlaybackState {
    public static final AdPlaybackState NONE = new AdPlaybackState(null, new AdPlaybackState2[0], 0L, -9223372036854775807L, 0);
    /**
     * Shared fallback group at time 0 with an ad count of 0, returned for negative indexes.
     */
    private static final AdPlaybackState2 DEFAULT_GROUP = new AdPlaybackState2(0L).withAdCount(0);
    public static final Factory2 FROM_BUNDLE = BundleCreators.CREATOR;
    private final AdPlaybackState2[] adGroups;
    public final int adGroupCount;
    public final long adResumePositionUs;

    private AdPlaybackState(@Nullable Object obj, AdPlaybackState2[] adPlaybackState2Arr, long j, long j2, int i) {
        this.adResumePositionUs = 0L;
        this.adGroupCount = 0;
        this.adGroups = adPlaybackState2Arr;
    }

    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || AdPlaybackState.class != obj.getClass()) {
            return false;
        }
        AdPlaybackState adPlaybackState = (AdPlaybackState) obj;
        // Arrays.equals compares element by element, so two instances holding equal groups in the
        // same order are equal even when the arrays are different objects.
        return AndroidVersion.areEqual((Object) null, (Object) null) && Arrays.equals(this.adGroups, adPlaybackState.adGroups);
    }

    public final int hashCode() {
        return (int) -9223372036854775807L * 961 + Arrays.hashCode(this.adGroups);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AdPlaybackState(adsId=");
        sb.append((Object) null);
        sb.append(", adResumePositionUs=0, adGroups=[");
        sb.append("])");
        return sb.toString();
    }

    /**
     * An index at or beyond the array length is not checked here, so the array access throws
     * ArrayIndexOutOfBoundsException.
     */
    public final AdPlaybackState2 getAdGroup(@IntRange(from = 0) int i) {
        if (i < 0) {
            return DEFAULT_GROUP;
        }
        return this.adGroups[i];
    }
}
