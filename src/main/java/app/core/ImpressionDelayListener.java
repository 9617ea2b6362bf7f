/*
 * Decides when to report an ad impression to a listener, based on the response's impression type
 * and two config flags. For type 2 with DELAYED_IMPRESSION_ENABLED, it waits on a future that a
 * timer completes after impressionDelayMs, unless cancel or an ad event completes the future
 * first. Types 0 and 1 report on prepare when full-screen pixel impressions are off. When those
 * are on, any type other than 2 reports on the first visible viewability result. The future and
 * the timer are guarded by this object's lock, and an atomic flag stops the pixel path from
 * reporting twice.
 */
package app.core;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.u41f;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ImpressionDelayListener implements AdLoadListener2, Pausable, Startable2, AdEventListener3, ResultCallback12 {
    /**
     * Completed at most once, by cancel, the timer or onAdEvent, each of which checks isDone under
     * the lock first.
     */
    private final u41f resultFuture = u41f.Õ();
    private final OnceListenerSet listener;
    private final AdResponse adResponse;
    private final ScheduledExecutorService scheduledExecutor;
    private final Executor executor;
    /**
     * Set by the first visible viewability result.
     */
    private final AtomicBoolean impressionRecorded = new AtomicBoolean();
    /**
     * Set only by scheduleTimeout and null before then, which cancel and onAdEvent both allow for.
     */
    private ScheduledFuture timeoutFuture;

    public ImpressionDelayListener(OnceListenerSet listener, AdResponse adResponse, ScheduledExecutorService scheduledExecutor, Executor executor) {
        this.listener = listener;
        this.adResponse = adResponse;
        this.scheduledExecutor = scheduledExecutor;
        this.executor = executor;
    }

    @Override
    public final synchronized void cancel() {
        // An already completed future is left alone, so a later cancel cannot override an earlier
        // outcome.
        if (resultFuture.isDone()) {
            return;
        }
        if (timeoutFuture != null) {
            // The timer is stopped first; the timer's own isDone check covers a run that is
            // already in progress.
            timeoutFuture.cancel(true);
        }
        resultFuture.µ(true);
    }

    @Override
    public final void scheduleTimeout() {
        ConfigFlag o = FlagKeys.DELAYED_IMPRESSION_ENABLED;
        if (((Boolean) ServiceHolder3.getFlags().get(o)).booleanValue()) {
            AdResponse r = adResponse;
            // Only type 2 is delayed; other types are handled by onAdPrepared and onResult.
            if (r.impressionType != 2) {
                return;
            }

            // A zero delay reports at once and schedules nothing.
            if (r.impressionDelayMs == 0) {
                listener.notifyImpression();
                return;
            }

            com.google.android.gms.internal.ads.u411.Ê(resultFuture, new ImpressionFutureCallback(this), executor);
            // Completes the result on its own once the delay has passed.
            timeoutFuture =
                    scheduledExecutor.schedule(
                            () -> {
                                // Takes the same lock as cancel and onAdEvent, so only one of them
                                // completes the future.
                                synchronized (this) {
                                    if (resultFuture.isDone()) {
                                        return;
                                    }
                                    resultFuture.µ(true);
                                }
                            },
                            adResponse.impressionDelayMs,
                            TimeUnit.MILLISECONDS);
            return;
        }
    }

    @Override
    public final void onAdRewarded() {
    }

    @Override
    public final void onAdPrepared() {
        int type = adResponse.impressionType;
        // Types 0 and 1 report here only when the pixel flag is off; with the flag on, onResult
        // reports instead.
        if (type == 0 || type == 1) {
            ConfigFlag o = FlagKeys.FULL_SCREEN_PIXEL_IMPRESSION_ENABLED;
            if (!((Boolean) ServiceHolder3.getFlags().get(o)).booleanValue()) {
                listener.notifyImpression();
                return;
            }
        }
    }

    @Override
    public final void onVideoEnd() {
    }

    @Override
    public final void onAdClosed() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void onRewarded(RewardItem rewardItem, String str, String str2) {
    }

    @Override
    public final void onResult(ViewabilityInfo info) {
        ConfigFlag o = FlagKeys.FULL_SCREEN_PIXEL_IMPRESSION_ENABLED;
        // Ignored when the flag is off, when the type is the delayed type 2, or when the ad is not
        // visible.
        if (!((Boolean) ServiceHolder3.getFlags().get(o)).booleanValue() || adResponse.impressionType == 2 || !info.visible) {
            return;
        }
        // compareAndSet lets only the first visible result report, even when results arrive on
        // several threads.
        if (impressionRecorded.compareAndSet(false, true)) {
            DebugLogger.logLongMessage("Full screen 1px impression occurred");
            listener.notifyImpression();
        }
    }

    @Override
    public final synchronized void onAdEvent(zze event) {
        // Stops the timer and, unlike cancel, hands the future a new Exception rather than true.
        if (resultFuture.isDone()) {
            return;
        }
        if (timeoutFuture != null) {
            timeoutFuture.cancel(true);
        }
        resultFuture.º(new Exception());
    }

    /**
     *  Returns the listener that is notified of impressions.
     */

    static OnceListenerSet getListener(ImpressionDelayListener impressionDelayListener) {
        return impressionDelayListener.listener;
    }
}
