/*
 * Reports zero windows and zero periods, so no index is in range. getWindow, getPeriod and
 * getUidOfPeriod throw IndexOutOfBoundsException for every index, and getIndexOfPeriod returns -1
 * for every uid.
 */
package app.core;

/**
 * An empty {@link Timeline}.
 */
final class EmptyTimeline extends Timeline {
    @Override
    public final int getWindowCount() {
        return 0;
    }

    @Override
    public final Window2 getWindow(int windowIndex, Window2 window,
                                   long defaultPositionProjectionUs) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final int getPeriodCount() {
        return 0;
    }

    @Override
    public final TimelineWindow getPeriod(int periodIndex, TimelineWindow period,
                                          boolean setIds) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final int getIndexOfPeriod(Object uid) {
        return -1;
    }

    @Override
    public final Object getUidOfPeriod(int periodIndex) {
        throw new IndexOutOfBoundsException();
    }
}
