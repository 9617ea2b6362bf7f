/*
 * Calls ExtractorMediaPeriod.maybeFinishPrepare on the held owner each time it runs, which lets
 * that step be posted as a Runnable.
 */
package app.core;

final class UpdateRunnable implements Runnable {
    final ExtractorMediaPeriod owner;

    UpdateRunnable(ExtractorMediaPeriod owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ExtractorMediaPeriod.maybeFinishPrepare(owner);
    }
}
