/*
 * Lets a thread block until a task ends: a latch with count 1 is released by whichever of
 * onSuccess, onFailure or onCanceled comes first, and neither the result nor the exception is
 * kept. The untimed await waits with no limit, while the timed await returns false if the time
 * runs out first. Any later callback leaves the already released latch unchanged.
 */
package app.core;

import androidx.annotation.NonNull;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class BlockingTaskCallback<T> implements TaskListener<T>
{
    private final CountDownLatch latch;
    
    BlockingTaskCallback(final TaskAwaiter awaiter) {
        this.latch = new CountDownLatch(1);
    }
    
    public final void await() throws InterruptedException {
        this.latch.await();
    }
    
    public final boolean await(final long timeout, final TimeUnit unit) throws InterruptedException {
        return this.latch.await(timeout, unit);
    }
    
    @Override
    public final void onCanceled() {
        this.latch.countDown();
    }
    
    @Override
    public final void onFailure(@NonNull final Exception ex) {
        this.latch.countDown();
    }
    
    @Override
    public final void onSuccess(final T result) {
        this.latch.countDown();
    }
}
