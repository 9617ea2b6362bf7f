/*
 * Mutable description of one timeline window together with its ad playback state, filled in place
 * by set and compared by value. equals and hashCode cover window id, manifest, first period index,
 * duration, the dynamic flag and the ad playback state, but not positionInFirstPeriodUs. The ad
 * getters look up an ad group in adPlaybackState by index.
 */
package app.core;

import androidx.annotation.Nullable;

public final class TimelineWindow {
    public static final InstanceFactory FACTORY = EmptyMarker.INSTANCE;

    @Nullable
    public Object manifest;

    // 窗口id
    @Nullable
    public Object windowId;

    public int firstPeriodIndex;

    public long durationUs;

    public long positionInFirstPeriodUs;

    public boolean isDynamic;

    // 广告状态对象
    private AdPlaybackState adPlaybackState = AdPlaybackState.NONE;

    /**
     * Compares with getClass, so only a TimelineWindow of exactly this class can be equal.
     */
    @Override
    public final boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        } else if (o == null || !TimelineWindow.class.equals(o.getClass())) {
            return false;
        }

        final TimelineWindow mw = (TimelineWindow) o;

        if (MathUtil.areEqual(this.windowId, mw.windowId)
                && MathUtil.areEqual(this.manifest, mw.manifest)
                && this.firstPeriodIndex == mw.firstPeriodIndex
                && this.durationUs == mw.durationUs
                && this.isDynamic == mw.isDynamic
                && MathUtil.areEqual(this.adPlaybackState, mw.adPlaybackState)) {
            return true;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from 217, which is 31 * 7, plus the window id hash (0 when null), then folds in
        // each later field with multiplier 31.
        int result = (this.windowId == null ? 0 : this.windowId.hashCode()) + 217;
        result = 31 * result + (this.manifest != null ? this.manifest.hashCode() : 0);
        result = 31 * result + this.firstPeriodIndex;
        // Folds the long's high and low 32 bits together, the same mix Long.hashCode uses.
        result = 31 * result + (int)(this.durationUs ^ this.durationUs >>> 32);
        // 961 is 31 * 31, so the running hash is scaled twice before the dynamic flag is added.
        result = 961 * result + (this.isDynamic ? 1 : 0);
        result = 31 * result + this.adPlaybackState.hashCode();
        return result;
    }

    public final long getPeriodPositionUs(final int adGroupIndex, final int adIndexInAdGroup) {
        final AdPlaybackState2 adGroup = this.adPlaybackState.getAdGroup(adGroupIndex);
        // When the group's adGroupCount is -1, the result is -9223372036854775807 (Long.MIN_VALUE
        // + 1) and no array index is read. Otherwise adIndexInAdGroup must lie within
        // adDurationsUs.
        return adGroup.adGroupCount != -1 ? adGroup.adDurationsUs[adIndexInAdGroup] : -9223372036854775807L;
    }

    public final int getAdGroupCount(final int periodIndex) {
        final AdPlaybackState2 adGroup = this.adPlaybackState.getAdGroup(periodIndex);
        return adGroup.adGroupCount;
    }

    public final int getPeriodCount() {
        final int length = this.adPlaybackState.adGroupCount;
        return 0;
    }

    public final int getAdGroupIndexForPositionUs(final long n) {
        return -1;
    }

    public final int getAdGroupIndexAfterPositionUs(final long n) {
        return -1;
    }

    public final int getNextAdIndexToPlay(final int n) {
        // Same as the two-argument form with -1 as the second argument.
        return this.adPlaybackState.getAdGroup(n).getNextAdIndexToPlay(-1);
    }

    public final int getNextAdIndexToPlay(final int n, final int n2) {
        return this.adPlaybackState.getAdGroup(n).getNextAdIndexToPlay(n2);
    }

    public final long getAdGroupTimeUs(final int n) {
        final long timeUs = this.adPlaybackState.getAdGroup(n).timeUs;
        return 0L;
    }

    public final long getDurationUs() {
        final long contentDurationUs = this.adPlaybackState.contentDurationUs;
        return 0L;
    }

    public final long getAdGroupDurationUs(final int n) {
        final long durationUs = this.adPlaybackState.getAdGroup(n).durationUs;
        return 0L;
    }

    /**
     * Overwrites every field and returns this, so one instance can be refilled and the call
     * chained; the given state replaces the NONE default.
     */
    public final TimelineWindow set(@Nullable final Object windowId, @Nullable final Object manifest, final int firstPeriodIndex, final long durationUs, final long positionInFirstPeriodUs, final AdPlaybackState adPlaybackState, final boolean isDynamic) {
        this.windowId = windowId;
        this.manifest = manifest;
        this.firstPeriodIndex = firstPeriodIndex;
        this.durationUs = durationUs;
        this.positionInFirstPeriodUs = positionInFirstPeriodUs;
        this.adPlaybackState = adPlaybackState;
        this.isDynamic = isDynamic;
        return this;
    }

    public final boolean hasPlayedAd(final int n) {
        final AdPlaybackState2 adGroup = this.adPlaybackState.getAdGroup(n);
        final boolean prepared = adGroup.prepared;
        return false;
    }
}
