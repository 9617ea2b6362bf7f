/*
 * Immutable key naming a media period by its uid plus an optional ad group and ad index, a window
 * sequence number and a next ad group index, where -1 marks any of these as unset. The public
 * constructors fill the fields they don't take with -1 and all funnel into the private
 * five-argument constructor. Equality and hashing cover all five fields, so keys that differ only
 * by ad position or sequence number are distinct.
 */
package app.core;

import androidx.annotation.Nullable;

public class CacheKey {

    public final Object periodUid;
    public final int   adGroupIndex;
    public final int   adIndexInAdGroup;

    public final long windowSequenceNumber;
    public final int  nextAdGroupIndex;

    public CacheKey(Object periodUid) {
        this(periodUid, -1L);
    }

    public CacheKey(Object periodUid, long windowSequenceNumber) {
        this(periodUid, -1, -1, windowSequenceNumber, -1);
    }

    public CacheKey(Object periodUid, int adGroupIndex, int adIndexInAdGroup, long windowSequenceNumber) {
        this(periodUid, adGroupIndex, adIndexInAdGroup, windowSequenceNumber, -1);
    }

    private CacheKey(Object periodUid, int adGroupIndex, int adIndexInAdGroup, long windowSequenceNumber, int nextAdGroupIndex) {
        this.periodUid = periodUid;
        this.adGroupIndex = adGroupIndex;
        this.adIndexInAdGroup = adIndexInAdGroup;
        this.windowSequenceNumber = windowSequenceNumber;
        this.nextAdGroupIndex = nextAdGroupIndex;
    }

    public CacheKey(Object periodUid, long windowSequenceNumber, int nextAdGroupIndex) {
        this(periodUid, -1, -1, windowSequenceNumber, nextAdGroupIndex);
    }

    /**
     * A key counts as an ad exactly when its ad group index is set; the content-only constructors
     * leave it at -1, so their keys return false.
     */
    public boolean isAd() {
        return adGroupIndex != -1;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // The same instance is equal at once; otherwise periodUid.equals is called on this key
        // directly, so its period uid must be non-null.
        if (this != obj) {
            if (!(obj instanceof CacheKey)) {
                return false;
            }

            CacheKey other = (CacheKey) obj;
            if (!this.periodUid.equals(other.periodUid)) {
                return false;
            }

            if (this.adGroupIndex != other.adGroupIndex || this.adIndexInAdGroup != other.adIndexInAdGroup || this.windowSequenceNumber != other.windowSequenceNumber || this.nextAdGroupIndex != other.nextAdGroupIndex) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Uses a 31-multiplier hash seeded with 527 (17 times 31). The long sequence number is cut
        // to its low 32 bits, so numbers that differ only in their high bits hash alike, and
        // equals still tells them apart.
        return ((((527 + this.periodUid.hashCode()) * 31 + this.adGroupIndex) * 31 + this.adIndexInAdGroup) * 31 + (int) this.windowSequenceNumber) * 31 + this.nextAdGroupIndex;
    }

    /**
     * Copy constructor for subclasses that takes all five fields as they are.
     */
    protected CacheKey(CacheKey other) {
        this.periodUid = other.periodUid;
        this.adGroupIndex = other.adGroupIndex;
        this.adIndexInAdGroup = other.adIndexInAdGroup;
        this.windowSequenceNumber = other.windowSequenceNumber;
        this.nextAdGroupIndex = other.nextAdGroupIndex;
    }

    /**
     * Returns this instance when the uid is equal, which avoids a new object; otherwise it copies
     * every other field, including nextAdGroupIndex, into a new key.
     */
    public CacheKey withPeriodUid(Object newPeriodUid) {
        return this.periodUid.equals(newPeriodUid) ? this : new CacheKey(newPeriodUid, this.adGroupIndex, this.adIndexInAdGroup, this.windowSequenceNumber, this.nextAdGroupIndex);
    }
}
