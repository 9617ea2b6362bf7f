/*
 * Answers timeline queries for exactly one period and one window, both using the duration given to
 * the constructor. fillPeriod and fillWindow write into caller-supplied holders and return the
 * same objects.
 */
package app.core;

/**
 * A timeline with a single period and a single window of fixed duration.
 */
public final class SingleItemTimeline extends Timeline {

    /**
     * Uid of the only period.
     */
    private static final Object PERIOD_UID = new Object();

    private final long periodDurationUs;
    private final long windowDurationUs;

    public SingleItemTimeline(final long durationUs, final boolean isSeekable) {
        this.periodDurationUs = durationUs;
        this.windowDurationUs = durationUs;
    }

    @Override
    public int indexOfPeriod(final Object uid) {
        // Only the static PERIOD_UID matches; any other uid, including null, gives -1.
        return PERIOD_UID.equals(uid) ? 0 : -1;
    }

    @Override
    public int getPeriodCount() {
        return 1;
    }

    @Override
    public int getWindowCount() {
        return 1;
    }

    @Override
    public PeriodInfo fillPeriod(final int periodIndex, final PeriodInfo outPeriod, final boolean setIds) {
        // With bounds 0 and 1, only index 0 is expected.
        Assertions.checkIndex(periodIndex, 0, 1);
        // Without setIds both id and uid are set to null, so a caller that later needs
        // indexOfPeriod must request ids.
        final Object id = setIds ? PERIOD_UID : null;
        final long durationUs = this.periodDurationUs;
        outPeriod.id = id;
        outPeriod.uid = id;
        outPeriod.durationUs = durationUs;
        return outPeriod;
    }

    @Override
    public TimestampHolder fillWindow(
            final int windowIndex,
            final TimestampHolder outWindow,
            final boolean defaultPositionProjection,
            final long defaultPositionProjectionUs) {
        Assertions.checkIndex(windowIndex, 0, 1);
        // Only durationUs is written; every other field of outWindow keeps whatever it held
        // before.
        outWindow.durationUs = this.windowDurationUs;
        return outWindow;
    }
}
