/*
 * Lets a caller block until an image load finishes. The object acts as both the load's listener
 * and its target, so the success or failure callback records the outcome under this object's
 * monitor and wakes the threads parked in get. Cancellation, a result or a failure each mark the
 * future done, and none of these flags is ever reset, so isDone stays true afterwards. The target
 * always reports the fixed width and height given at construction.
 */
package app.core;

import android.graphics.drawable.Drawable;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** {@link ResultFuture} implementation that blocks until the request completes. */
public class RequestFuture<R> implements ResultFuture<R>, RequestListener<R> {
    /**
     * Shared by every instance built with the public constructor; it just calls wait and notifyAll
     * on the future itself.
     */
    private static final Waiter DEFAULT_WAITER = new Waiter();

    private final int width;
    private final int height;
    private final boolean assertBackground;
    private final Waiter waiter;

    @GuardedBy("this")
    @Nullable
    private Request4 request;

    @GuardedBy("this")
    @Nullable
    private R resultValue;

    @GuardedBy("this")
    private boolean cancelled;

    @GuardedBy("this")
    private boolean hasResult;

    @GuardedBy("this")
    private boolean hasFailed;

    @GuardedBy("this")
    @Nullable
    private GlideException exception;

    /**
     * Wraps wait and notifyAll so tests can substitute their own timing. Callers must hold the
     * monitor of the object they pass in, as every call site here does.
     */
    @VisibleForTesting
    static class Waiter {
        void notifyAllWaiters(Object toNotify) {
            toNotify.notifyAll();
        }

        void waitForTimeout(Object toWaitOn, long timeoutMillis) throws InterruptedException {
            toWaitOn.wait(timeoutMillis);
        }
    }

    private synchronized R waitForResult(Long timeoutMillis) throws ExecutionException, InterruptedException, TimeoutException {
        boolean assertOnBackground = this.assertBackground;
        // The background-thread check is skipped once the future is done, so a finished result can
        // be read from any thread.
        if(assertOnBackground && !this.isDone()) {
            ImageUtil.assertBackgroundThread();
        }

        if(this.cancelled) {
            throw new CancellationException();
        } else if(this.hasFailed) {
            throw new ExecutionException(this.exception);
        } else if(this.hasResult) {
            return this.resultValue;
        } else {
            long now;
            // With no timeout the thread waits once, with no time limit, until it is notified; it
            // does not loop.
            if(timeoutMillis == null) {
                waiter.waitForTimeout(this, 0L);
            } else if(timeoutMillis.longValue() > 0L) {
                now = System.currentTimeMillis();
                long timeout = timeoutMillis.longValue();
                long deadline = timeout + now;

                while(!this.isDone() && now < deadline) {
                    waiter.waitForTimeout(this, deadline - now);
                    now = System.currentTimeMillis();
                }
            }

            // Interruption is tested first, and the test clears the thread's flag. After waking,
            // failure is checked before cancellation, and a future that is still not done ends in
            // TimeoutException.
            if(Thread.interrupted()) {
                throw new InterruptedException();
            } else if(this.hasFailed) {
                throw new ExecutionException(this.exception);
            } else if(this.cancelled) {
                throw new CancellationException();
            } else if(!this.hasResult) {
                throw new TimeoutException();
            } else {
                return this.resultValue;
            }
        }
    }

    RequestFuture(int width, int height, boolean assertBackground, Waiter waiter) {
        this.width = width;
        this.height = height;
        this.assertBackground = assertBackground;
        this.waiter = waiter;
    }

    public RequestFuture(int width, int height) {
        this(width, height, true, DEFAULT_WAITER);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        Request4 toClear;
        synchronized (this) {
            // A future that is already done cannot be cancelled and returns false.
            if (this.isDone()) {
                return false;
            }
            this.cancelled = true;
            this.waiter.notifyAllWaiters(this);
            toClear = null;
            // The pending request is taken and detached under the lock only when interruption is
            // allowed; clear() then runs after the monitor is released.
            if (mayInterruptIfRunning) {
                toClear = this.request;
                this.request = null;
            }
        }
        if (toClear != null) {
            toClear.clear();
        }
        return true;
    }

    @Override
    public R get() throws InterruptedException, ExecutionException {
        try {
            return this.waitForResult((Long)null);
        } catch (TimeoutException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    @Nullable
    public synchronized Request4 getRequest() {
        return this.request;
    }

    @Override
    public void getSize(@NonNull SizeCallback callback) {
        // Answers the size callback at once with the fixed dimensions.
        callback.onSizeReady(this.width, this.height);
    }

    @Override
    public synchronized boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public synchronized boolean isDone() {
        boolean done;
        if(!this.cancelled && !this.hasResult && !this.hasFailed) {
            done = false;
        } else {
            done = true;
        }

        return done;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }

    @Override
    public synchronized boolean onLoadFailed(@Nullable GlideException e, Object model, ImageTarget<R> target, boolean isFirstResource) {
        // Records the possibly null exception, which get then wraps in an ExecutionException, and
        // returns false.
        this.hasFailed = true;
        this.exception = e;
        this.waiter.notifyAllWaiters(this);
        return false;
    }

    @Override
    public synchronized void onLoadFailed(@Nullable Drawable errorDrawable) {
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
    }

    @Override
    public synchronized boolean onResourceReady(R resource, Object model, ImageTarget<R> target, DataSource dataSource, boolean isFirstResource) {
        // Both fields are set under the monitor, so woken waiters see hasResult and the value
        // together once this method returns; returns false.
        this.hasResult = true;
        this.resultValue = resource;
        this.waiter.notifyAllWaiters(this);
        return false;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void removeCallback(@NonNull SizeCallback callback) {
    }

    @Override
    public synchronized void setRequest(@Nullable Request4 request) {
        this.request = request;
    }

    @Override
    public synchronized void onResourceReady(@NonNull R resource, @Nullable ResourceReadyListener<? super R> listener) {
    }

    @Override
    public R get(long timeout, @NonNull TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // The timeout is converted to milliseconds, so sub-millisecond values become zero and fail
        // at once unless the future is already done.
        return this.waitForResult(Long.valueOf(unit.toMillis(timeout)));
    }
}
