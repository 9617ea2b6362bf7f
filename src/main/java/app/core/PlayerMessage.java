/*
 * A message for a target, set up with a type and a payload and then handed once to a sender
 * through send; once sent, the setters refuse changes. Another thread can wait in
 * blockUntilDelivered until markCompleted records the delivery result and wakes it. The object's
 * monitor guards completed and result.
 */
package app.core;

import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import java.util.concurrent.TimeoutException;

public final class PlayerMessage {

    private final MessageTarget target;
    private final ResultCallback9 sender;
    private final Timeline timeline;
    private final Looper looper;
    private final ClockFactory clock;

    private final int windowIndex;

    @Nullable
    private Object payload;
    private int    type;
    private boolean result;

    private boolean completed;
    private boolean sent;

    public PlayerMessage(ResultCallback9 sender, MessageTarget target, Timeline timeline, int windowIndex, ClockFactory clock, Looper looper) {
        this.sender = sender;
        this.target = target;
        this.timeline = timeline;
        this.looper = looper;
        this.clock = clock;
        this.windowIndex = windowIndex;
    }

    public final PlayerMessage setType(int type) {
        Assertions2.checkState(!sent);
        this.type = type;
        return this;
    }

    public final PlayerMessage setPayload(@Nullable Object payload) {
        Assertions2.checkState(!sent);
        this.payload = payload;
        return this;
    }

    public final int getType() {
        return type;
    }

    public final MessageTarget getTarget() {
        return target;
    }

    public final Looper getLooper() {
        return looper;
    }

    @Nullable
    public final Object getPayload() {
        return payload;
    }

    public final PlayerMessage send() {
        Assertions2.checkState(!sent);
        // sent is set before delivery, so a second send is rejected by the check.
        sent = true;
        sender.deliver(this);
        return this;
    }

    public final synchronized boolean blockUntilDelivered(long timeoutMs) throws InterruptedException, TimeoutException {
        Assertions2.checkState(sent);
        // Preconditions: the message has been sent, and the caller is not on the looper's thread.
        Assertions2.checkState(looper.getThread() != Thread.currentThread());

        // The remaining time is worked out again from a fixed deadline after each wakeup, so early
        // wakeups don't lengthen the total wait. For example, a timeout of 500 and a wakeup after
        // 200 ms leaves 300 ms. A timeout of 0 or less throws TimeoutException at once unless the
        // message has already completed.
        long deadline = SystemClock.elapsedRealtime() + timeoutMs;
        long remaining = timeoutMs;
        while (!completed) {
            if (remaining <= 0) {
                throw new TimeoutException("Message delivery timed out.");
            }
            wait(remaining);
            remaining = deadline - SystemClock.elapsedRealtime();
        }
        return result;
    }

    public final synchronized boolean isCanceled() {
        // Always reports not canceled; nothing in this class changes that.
        return false;
    }

    public final synchronized void markCompleted(boolean z) {
        // Results are OR-ed together, so once any call passes true the result stays true, and
        // later false calls don't reset it.
        result = z | this.result;
        completed = true;
        notifyAll();
    }
}
