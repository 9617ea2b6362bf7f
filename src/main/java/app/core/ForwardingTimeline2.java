/*
 * Wraps another Timeline and answers every shown query by calling the same method on it with the
 * same arguments. The window count, period count and window navigation methods are final, so a
 * subclass can change only period lookup, through getIndexOfPeriod and getUidOfPeriod.
 */
package app.core;

public class ForwardingTimeline2 extends Timeline {
    /**
     * Read on every call, so each answer follows the wrapped timeline's current state.
     */
    protected final Timeline timeline;

    public ForwardingTimeline2(Timeline timeline) {
        this.timeline = timeline;
    }

    @Override
    public int getIndexOfPeriod(Object obj) {
        return this.timeline.getIndexOfPeriod(obj);
    }

    @Override
    public final int getWindowCount() {
        return this.timeline.getWindowCount();
    }

    @Override
    public final int getPeriodCount() {
        return this.timeline.getPeriodCount();
    }

    @Override
    public Object getUidOfPeriod(int i) {
        return this.timeline.getUidOfPeriod(i);
    }

    @Override
    public final int getFirstWindowIndex(boolean z) {
        return this.timeline.getFirstWindowIndex(z);
    }

    @Override
    public final int getLastWindowIndex(boolean z) {
        return this.timeline.getLastWindowIndex(z);
    }

    @Override
    public final int getNextWindowIndex(int i, int i2, boolean z) {
        return this.timeline.getNextWindowIndex(i, i2, z);
    }

    @Override
    public final int getPreviousWindowIndex(int i, int i2, boolean z) {
        return this.timeline.getPreviousWindowIndex(i, i2, z);
    }
}
