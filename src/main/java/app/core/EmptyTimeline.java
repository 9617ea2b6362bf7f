/*
 * Timeline with no windows or periods: both counts are zero, every uid lookup returns -1, and any
 * window or period request throws IndexOutOfBoundsException because no index is valid.
 */
package app.core;

final class EmptyTimeline extends TimelineBase{
  @Override
  public final int getPeriodCount() {
    return 0;
  }

  @Override
  public final int getWindowCount() {
    return 0;
  }

  @Override
  public final int getIndexOfPeriod(Object uid) {
    return -1;
  }

  @Override
  public final PeriodHolder getPeriod(int periodIndex, PeriodHolder period, boolean setIds) {
    throw new IndexOutOfBoundsException();
  }

  @Override
  public final TimestampHolder getWindow(int windowIndex, TimestampHolder window, boolean setIds, long defaultPositionProjectionUs) {
    throw new IndexOutOfBoundsException();
  }
}
