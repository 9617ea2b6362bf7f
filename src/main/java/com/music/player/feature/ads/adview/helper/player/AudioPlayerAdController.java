/*
 * Drives the ad shown inside an audio player container. An AdScheduler subclass built in the
 * constructor receives the ad models' events and turns them into the show animation, hiding,
 * container layout and timer callbacks on the host's Callback. Pause and resume signals enter
 * through emitPauseState, pass through an RxJava stream that is debounced by 250 ms and delivered
 * on the main thread, and reach onClickPauseChanged. The host calls scheduleAdShow to start the ad
 * flow after 500 ms, setAdEnabled to trigger it, and release or disableAd to tear it down. The ad
 * type, the last playing and pause times and the showing flag are static, so every controller
 * instance reads and writes the same values.
 */
package com.music.player.feature.ads.adview.helper.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import java.util.concurrent.TimeUnit;

import app.core.AppLog;
import app.core.ConfigManager;
import app.core.MercNativeAdapter;
import app.core.PauseAdController;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class AudioPlayerAdController {
    private final String tag = "AudioPlayerAdController";
    /**
     * Static, so all controllers share it. onAdTypeChanged sets it, and hideAd and the resume
     * paths read it to tell a pause ad apart from other types.
     */
    private static AudioPlayerAdType currentAdType;
    /**
     * Wall-clock millis of the most recent switch to AUDIO_PLAYING.
     */
    private static long lastPlayingTime;
    /**
     * Wall-clock millis of the most recent switch to any other ad type.
     */
    private static long lastPauseTime;
    /**
     * True from the first showWithAnim until hideAd, and it blocks a second show animation.
     * Static, and every constructor resets it to false.
     */
    private static boolean isShowing;

    private AnimatorSet animatorSet;

    private final AdScheduler scheduler;
    private final Context context;
    private final ViewGroup adContainer;
    private final PauseAdController pauseHelper;
    /**
     * Held in a field so hideAd can cancel exactly this instance through the scheduler.
     */
    private final Runnable showRunnable = this::showPauseAd;
    /**
     * Lets checkAndStart run its task on the first start whatever the config says.
     */
    private boolean firstStart = true;
    /**
     * Bound to the looper of the constructing thread, and only used for the delayed start posted
     * by scheduleAdShow.
     */
    private final Handler handler = new Handler(Looper.myLooper());
    private final Callback listener;
    private final AudioPlayerTriggerAdHelper adHelper;
    /**
     * disableAd sets it so that later ad-type changes are ignored; resetState clears it when a new
     * start runs.
     */
    private boolean isDestroyed = false;
    @Nullable
    private Subscriber<? super Boolean> pauseSubscriber = null;

    public AudioPlayerAdController(ViewGroup parent, Callback listener) {
        this.listener = listener;
        context = parent.getContext();
        adContainer = parent;
        scheduler = new AdScheduler(parent, listener) {
            @Override
            void onAdTypeChanged(AudioPlayerAdType adViewType) {
                // After disableAd, late events from the ad models must not show anything.
                if (isDestroyed) {
                    return;
                }

                currentAdType = adViewType;
                // Example: AUDIO_PLAYING stamps lastPlayingTime, while PAUSE or any other type
                // stamps lastPauseTime.
                if (adViewType == AudioPlayerAdType.AUDIO_PLAYING) {
                    lastPlayingTime = System.currentTimeMillis();
                } else {
                    lastPauseTime = System.currentTimeMillis();
                }

                showWithAnim();
            }

            @Override
            void onHide() {
                hideAd();
            }

            @Override
            void onTick(Long time) {
                onTimerTick(time);
            }

            @Override
            void onContainerState(View adView, Boolean trigger) {
                setContainerState(adView, trigger);
            }
        };
        // Both helpers share this scheduler, so their hide, pause and type-change calls land in
        // the overrides above.
        pauseHelper = new PauseAdController(scheduler);
        adHelper = new AudioPlayerTriggerAdHelper(scheduler);
        isShowing = false;
        initClickPause();
    }

    /**
     * Applies the centered, padding-free, transparent container look once per trigger value, and
     * the container tag remembers the last value. Example: with tag null and trigger true it
     * applies and stores true; a second call with true returns at once, and a call with false
     * applies again.
     */
    private void setContainerState(View adView, boolean trigger) {
        Object tag = adContainer.getTag();
        if (tag != null && (boolean) tag == trigger) {
            return;
        }

        ViewGroup.LayoutParams lp = adView.getLayoutParams();
        // Gravity is set only for frame layout params; other layout params keep their own.
        if (lp instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER;
        }

        adContainer.setPadding(0, 0, 0, 0);
        adContainer.setBackgroundColor(Color.TRANSPARENT);
        adContainer.setTag(trigger);
    }

    private void unsubscribeClickPause() {
        if (pauseSubscriber != null) {
            pauseSubscriber.unsubscribe();
        }
    }

    /**
     * Clears every trace of the shown ad: the pending-show flag, the showing flag, the child
     * views, the visibility and the posted showRunnable. It then tells the host and, for a pause
     * ad, the pause controller.
     */
    private void hideAd() {
        adHelper.setShowPending(false);
        isShowing = false;
        adContainer.removeAllViews();
        adContainer.setVisibility(View.GONE);
        scheduler.cancel(showRunnable);
        if (listener != null) {
            listener.onAdHidden();
        }

        if (currentAdType == AudioPlayerAdType.PAUSE) {
            pauseHelper.onAdHidden();
        }
    }

    private void initClickPause() {
        AppLog.logInfo(tag, "initClickPauseObservable");
        // Observable.create hands the subscriber to bindPauseSubscriber. Debounce keeps only the
        // last value of a burst, so a pause followed by a resume within 250 ms delivers just the
        // resume. observeOn moves delivery to the main thread.
        Observable.<Boolean>create(this::bindPauseSubscriber)
                .debounce(250, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onClickPauseChanged, this::onClickPauseError);
    }

    /**
     * Runs the task on the first start; later starts run it only when the
     * audio_resume_strategy_config flag is enabled. resetState always runs first, so a controller
     * that disableAd stopped can show again.
     */
    private void checkAndStart(Runnable task) {
        AppLog.logInfo(tag, "onStart firstStart " + firstStart);
        resetState();
        boolean resumeStrategyConfig = ConfigManager.getInstance().isEnabled("audio_resume_strategy_config");
        AppLog.logInfo("AudioPlayerAdLog", " on start check ad firstStart = " + firstStart + ", onResumeStrategy = " + resumeStrategyConfig);
        if (firstStart || resumeStrategyConfig) {
            task.run();
        }
        // Cleared after the first check whatever the outcome, so only that call bypasses the
        // config flag.
        firstStart = false;
    }

    private void onClickPauseChanged(Boolean isPause) {
        AppLog.logInfo(tag, "initClickPauseObservable isPause " + isPause + ", thread = " + Thread.currentThread().getName());
        // A pause goes to the pause controller. A resume hides the ad if a pause ad is showing or
        // if the host currently allows ads.
        if (isPause) {
            pauseHelper.onPaused();
        } else {
            if ((isAdShowing() && currentAdType == AudioPlayerAdType.PAUSE) || listener.isAdAllowed()) {
                hideAd();
            }
        }
    }

    private void onClickPauseError(Throwable throwable) {
        throwable.printStackTrace();
        AppLog.logDebug(tag, "initClickPauseObservable throwable: " + throwable.toString());
    }

    private void onTimerTick(Long time) {
        if (listener != null) {
            listener.onTimer(time);
        }
    }

    private void resetState() {
        isDestroyed = false;
        adHelper.reset();
    }

    /**
     * Only the first call after a hide gets past this check. The container becomes visible and
     * onAdShown fires when the animation starts, not when it ends.
     */
    private void showWithAnim() {
        if (isShowing) {
            AppLog.logDebug("MRECAdWrapper", "showWithAnim is showing");
            return;
        }
        isShowing = true;

        animatorSet = AudioPlayerAdHelper.INSTANCE.createShowAnimator(adContainer);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                adContainer.setVisibility(View.VISIBLE);
                if (AudioPlayerAdController.this.listener != null) {
                    AudioPlayerAdController.this.listener.onAdShown();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });

        animatorSet.start();
    }

    public void scheduleAdShow(Runnable task) {
        // Drops any earlier delayed start, so several calls within 500 ms lead to a single
        // checkAndStart with the last task.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> checkAndStart(task), 500);
    }

    /**
     * Reports the playing event first, then stops both helpers and the pause stream, and finally
     * drops this handler's delayed start and everything queued on the scheduler.
     */
    public void release() {
        reportSongPlaying();
        adHelper.release();
        pauseHelper.stop();
        unsubscribeClickPause();
        handler.removeCallbacksAndMessages(null);
        scheduler.cancelAll();
    }

    public void reportSongPlaying() {
        if (adContainer != null) {
            MercNativeAdapter.INSTANCE.reportEvent(adContainer.getContext(), adContainer, "union_song_playing");
        }
    }

    /**
     * Does nothing while the trigger helper has a show pending. Otherwise it hides any shown ad
     * and cancels the scheduler's pending task.
     */
    public void onPlaybackResume() {
        if (!adHelper.getShowPending()) {
            if (isAdShowing()) {
                hideAd();
            }
            scheduler.cancelScheduled();
        }
    }

    /**
     * Unlike onPlaybackResume, it acts only on a shown pause ad and ignores the pending-show
     * state.
     */
    public void onPlayerResume() {
        if (isAdShowing() && currentAdType == AudioPlayerAdType.PAUSE) {
            hideAd();
            scheduler.cancelScheduled();
        }
    }

    /**
     * Plays the hide animator built for the container and calls hideAd when the animation ends.
     * hideAd also cancels showRunnable, which points to this method.
     */
    public void showPauseAd() {
        animatorSet = AudioPlayerAdHelper.INSTANCE.createHideAnimator(adContainer);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                hideAd();
            }
        });
        animatorSet.start();
    }

    /**
     * Feeds the debounced stream, so a value reaches onClickPauseChanged only after 250 ms without
     * a newer one.
     */
    public void emitPauseState(boolean isPause) {
        if (pauseSubscriber != null) {
            pauseSubscriber.onNext(isPause);
        }
    }

    public void resumePauseAd() {
        // Only acts while a pause ad is showing.
        if (!isAdShowing() || currentAdType != AudioPlayerAdType.PAUSE) {
            return;
        }

        showPauseAd();
    }

    public void disableAd() {
        // Set before cancelling, so scheduler events already in flight are ignored by
        // onAdTypeChanged.
        isDestroyed = true;
        scheduler.cancelAll();
        hideAd();
        adHelper.onStop();
    }

    public static long getLastPlayingTime() {
        return lastPlayingTime;
    }

    public static long getLastPauseTime() {
        return lastPauseTime;
    }

    public static boolean isAdShowing() {
        return isShowing;
    }

    private void bindPauseSubscriber(Subscriber<? super Boolean> subscriber) {
        this.pauseSubscriber = subscriber;
    }

    public void setAdEnabled(boolean adEnabled) {
        adHelper.onTrigger(adEnabled);
    }

    /**
     * The host implements this. isAdAllowed is queried both by the scheduler's checkAdAllowed and
     * by the resume branch of onClickPauseChanged.
     */
    public interface Callback {
        boolean isAdAllowed();

        void onAdShown();

        void onAdHidden();

        void onTimer(long seconds);
    }

    /**
     * Links the ad models to the controller. It posts tasks on the main looper and forwards hide,
     * tick, container-state and ad-type events to the abstract methods that the controller
     * overrides.
     */
    public abstract static class AdScheduler {
        private final Handler handler = new Handler(Looper.getMainLooper());
        Callback callback;
        Runnable pendingTask;
        ViewGroup adContainer;

        public AdScheduler(ViewGroup adContainer, Callback callback) {
            this.adContainer = adContainer;
            this.callback = callback;
        }

        /**
         * Tracks only one scheduled task: scheduling a new one first removes the previous
         * pendingTask.
         */
        public void schedule(Runnable task, long delay) {
            cancelScheduled();
            pendingTask = task;
            postDelayed2(task, delay);
        }

        public boolean checkAdAllowed() {
            return callback.isAdAllowed();
        }

        abstract void onHide();

        /** Hides the player ad now (onHide), under the name the ad models call. */
        public void hideAd() {
            onHide();
        }

        /** Puts the container back to its no-ad state (onHide). */
        public void restore() {
            onHide();
        }

        /** Holds the shown ad for the given time, which the screen shows as its timer (onTick). */
        public void pause(long durationMillis) {
            onTick(durationMillis);
        }

        abstract void onTick(Long time);

        abstract void onContainerState(View adView, Boolean trigger);

        abstract void onAdTypeChanged(AudioPlayerAdType adViewType);

        /**
         * Posts without recording pendingTask, so cancelScheduled cannot remove a task posted here
         * directly; cancel or cancelAll can.
         */
        public void postDelayed2(Runnable task, long delay) {
            handler.postDelayed(task, delay);
        }

        /**
         * Removes every callback on this handler, both the scheduled task and any posted directly.
         */
        public void cancelAll() {
            handler.removeCallbacksAndMessages(null);
        }

        public void cancelScheduled() {
            cancel(pendingTask);
        }

        public void cancel(Runnable task) {
            // Null tasks are ignored, so cancelScheduled does nothing before anything is
            // scheduled.
            if (task != null) {
                handler.removeCallbacks(task);
            }
        }
    }
}
