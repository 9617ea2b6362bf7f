/*
 * onResult drives pause and resume: true resumes, false pauses. schedule records the due time from
 * the TimeSource, pause cancels the future and keeps the time left, and resume reschedules the
 * same runnable for that remainder. All state is guarded by the instance lock, and the object
 * registers itself with AppRuntime when built.
 */
package app.core;

import androidx.annotation.Nullable;

import com.google.android.gms.common.util.VisibleForTesting;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.annotation.concurrent.GuardedBy;

/*
     Schedules a task to be executed a certain delay into the future. The remaining delay can be
     paused and resumed.
*/
public final class DelayedTask implements BooleanCallback3 {

    private final ScheduledExecutorService executor;

    private final TimeSource clock;

    @GuardedBy("this")
    @Nullable
    private ScheduledFuture scheduledFuture;

    @GuardedBy("this")
    private long scheduledAt = -1;

    @GuardedBy("this")
    private long remainingMillis = -1;

    @GuardedBy("this")
    private Runnable pendingTask = null;

    @GuardedBy("this")
    private boolean paused = false;

    public DelayedTask(ScheduledExecutorService scheduledExecutorService, TimeSource timeSource) {
        this.executor = scheduledExecutorService;
        this.clock = timeSource;
        AppRuntime.getInstance().register(this);
    }

    public final synchronized void schedule(int delay, Runnable runnable) {
        long delayMillis = (long)delay;
        this.pendingTask = runnable;
        this.scheduledAt = clock.now() + delayMillis;
        this.scheduledFuture = this.executor.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }

    @VisibleForTesting
    final synchronized void pauseTask() {
        if (paused) {
            return;
        }
        if (scheduledFuture == null || scheduledFuture.isDone()) {
            // With nothing pending, -1 stops resume from rescheduling.
            remainingMillis = -1;
        } else {
            scheduledFuture.cancel(true);
            // For example, due at 5000 and paused at 3200 leaves 1800 ms to run on resume.
            remainingMillis = scheduledAt - clock.now();
        }
        paused = true;
    }

    @VisibleForTesting
    final synchronized void resumeTask() {
        if (paused) {
            // Reschedules only when time remains and the future was cancelled by pause. A
            // remainder of zero or less schedules nothing.
            if (remainingMillis > 0 && scheduledFuture != null && scheduledFuture.isCancelled()) {
                scheduledFuture = executor.schedule(pendingTask, remainingMillis, TimeUnit.MILLISECONDS);
            }
            paused = false;
        }
    }

    @Override
    public final void onResult(boolean active) {
        if (active) {
            resumeTask();
        } else {
            pauseTask();
        }
    }
}
