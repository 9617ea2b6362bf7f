/*
 * Runnable that releases the extractor selector, then resets each sample queue of the owning
 * ExtractorMediaPeriod by index.
 */
package app.core;

final class NotifyTask2 implements Runnable {
    final ExtractorMediaPeriod owner;
    final ExtractorSelector helper;

    @Override
    public final void run() {
        helper.release();
        int count = ExtractorMediaPeriod.getSampleQueues(owner).size();
        for (int index = 0; index < count; ++index) {
            ((SampleQueue) ExtractorMediaPeriod.getSampleQueues(owner).valueAt(index)).reset();
        }
    }

    NotifyTask2(ExtractorMediaPeriod owner, ExtractorSelector helper) {
        this.owner = owner;
        this.helper = helper;
    }
}
