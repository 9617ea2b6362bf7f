/*
 * Identifies a media period by its uid and position and, for ads, by ad group and ad index; -1
 * marks any index that does not apply. Instances are immutable, and copies are made by
 * constructors or copyWithPeriodUid.
 */
package app.core;

import androidx.annotation.Nullable;

public class MediaPeriodId {
    public final int adGroupIndex;
    public final int adIndexInAdGroup;
    public final int nextAdGroupIndex;
    public final Object periodUid;
    public final long positionUs;

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaPeriodId)) {
            return false;
        }
        MediaPeriodId mediaPeriodId = (MediaPeriodId) obj;
        // All five fields take part; a null periodUid makes this throw NullPointerException.
        return this.periodUid.equals(mediaPeriodId.periodUid) && this.adGroupIndex == mediaPeriodId.adGroupIndex && this.adIndexInAdGroup == mediaPeriodId.adIndexInAdGroup && this.positionUs == mediaPeriodId.positionUs && this.nextAdGroupIndex == mediaPeriodId.nextAdGroupIndex;
    }

    public MediaPeriodId(Object periodUid, long positionUs) {
        // Content period with no ad and no following ad group: all three indices are -1.
        this(periodUid, -1, -1, positionUs, -1);
    }

    @Override
    public final int hashCode() {
        // Seeded with 17 * 31 = 527; positionUs is truncated to its low 32 bits, which can only
        // add collisions, so equal ids still hash alike.
        return ((((this.periodUid.hashCode() + 527) * 31 + this.adGroupIndex) * 31 + this.adIndexInAdGroup) * 31 + (int) this.positionUs) * 31 + this.nextAdGroupIndex;
    }

    /**
     * A content period followed by ad group nextAdGroupIndex.
     */
    public MediaPeriodId(Object periodUid, long positionUs, int nextAdGroupIndex) {
        // For example (uid, 0L, 2) gives a content period with adGroupIndex -1 and
        // nextAdGroupIndex 2.
        this(periodUid, -1, -1, positionUs, nextAdGroupIndex);
    }

    public final MediaPeriodId copyWithPeriodUid(Object newPeriodUid) {
        // Returns the same instance when the uid is already equal, avoiding an allocation.
        return this.periodUid.equals(newPeriodUid) ? this : new MediaPeriodId(newPeriodUid, this.adGroupIndex, this.adIndexInAdGroup, this.positionUs, this.nextAdGroupIndex);
    }

    public final boolean isAd() {
        // Only adGroupIndex is checked, so any period with an ad group index other than -1 counts
        // as an ad.
        return this.adGroupIndex != -1;
    }

    private MediaPeriodId(Object periodUid, int adGroupIndex, int adIndexInAdGroup, long positionUs, int nextAdGroupIndex) {
        this.periodUid = periodUid;
        this.adGroupIndex = adGroupIndex;
        this.adIndexInAdGroup = adIndexInAdGroup;
        this.positionUs = positionUs;
        this.nextAdGroupIndex = nextAdGroupIndex;
    }

    /**
     * Copies every field so subclasses can be built from an existing id.
     */
    protected MediaPeriodId(MediaPeriodId mediaPeriodId) {
        this.periodUid = mediaPeriodId.periodUid;
        this.adGroupIndex = mediaPeriodId.adGroupIndex;
        this.adIndexInAdGroup = mediaPeriodId.adIndexInAdGroup;
        this.positionUs = mediaPeriodId.positionUs;
        this.nextAdGroupIndex = mediaPeriodId.nextAdGroupIndex;
    }

    public MediaPeriodId(Object periodUid, int adGroupIndex, int adIndexInAdGroup, long positionUs) {
        // Ad period; nextAdGroupIndex is -1 because it only applies to content periods.
        this(periodUid, adGroupIndex, adIndexInAdGroup, positionUs, -1);
    }
}
