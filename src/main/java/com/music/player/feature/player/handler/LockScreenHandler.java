/*
 * Opens the lock-screen activity when the whole app goes to the background while non-local media
 * is playing, the lock-screen switch is on, and the screen is found to be off. An app-wide
 * lifecycle callback keeps two flags: lockScreenVisible tracks whether the lock-screen activity is
 * alive, and lockPending blocks new open requests until that activity resumes. A stop event starts
 * scheduleLockScreenCheck, which checks the screen state on a pool thread. It then finishes a
 * PowerSavingModeActivity if one is on top, and re-checks the conditions on the main thread before
 * opening. onStart registers the callback and onStop unregisters it.
 */
package com.music.player.feature.player.handler;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;

import com.music.player.app.MusicPlayerApplication;
import com.music.player.media.MediaWrapper;
import com.music.player.module.other.power.PowerSavingModeActivity;
import com.music.v4.gui.LockScreenActivity;

import app.core.ActivityTracker2;
import app.core.IntentNavigator;
import app.core.PlaybackCallbacks;
import app.core.PlaybackPrefs;
import app.core.Supplier4;
import app.core.ThreadPools;

public class LockScreenHandler extends BasePlaybackHandler {

    public static final String lockScreenTag = RemoteControlHandler.ACTION_PREFIX + "LockScreen";

    /**
     * Set right after openLockScreen is called and cleared when the lock-screen activity resumes;
     * while it is true, the pool task does nothing, so repeated stop events cannot open the lock
     * screen twice.
     */
    private boolean lockPending = false;
    /**
     * True from the lock-screen activity's resume until its destroy; pausing or stopping it leaves
     * the flag set.
     */
    private boolean lockScreenVisible = false;

    private ActivityTracker2.LifecycleLogger lifecycleCallback = new ActivityTracker2.LifecycleLogger() {

        @Override
        public void onActivityDestroyed(Activity activity) {
            super.onActivityDestroyed(activity);

            new StringBuilder().append("onActivityDestroyed ").append(activity.getClass());

            if (isLockScreenActivity(activity)) {
                lockScreenVisible = false;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            super.onActivityResumed(activity);

            new StringBuilder().append("onActivityResumed ").append(activity.getClass());

            if (isLockScreenActivity(activity)) {
                lockPending = false;
                lockScreenVisible = true;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            super.onActivityStopped(activity);

            new StringBuilder().append("onActivityStopped ").append(activity.getClass());

            // Fires only when no activity of the app is left in the foreground; stopping one
            // activity while another is shown does not trigger a check.
            if (ActivityTracker2.isInBackground() && !lockScreenVisible) {
                if (shouldSkipLockScreen()) {
                    return;
                }
                scheduleLockScreenCheck();
            }
        }
    };

    /**
     * Returns true when any one of these holds: the switch is off, there is no current media, the
     * media is a local URI, playback is not running, or the lock screen is already visible. For
     * example, a paused streaming track is skipped.
     */
    private boolean shouldSkipLockScreen() {
        boolean isLockScreenControlEnable = PlaybackPrefs.isLockScreenSwitchOn();

        new StringBuilder().append("isLockScreenControlEnable: ").append(isLockScreenControlEnable);
        new StringBuilder().append("isLocked: ").append(lockScreenVisible);
        if (!isLockScreenControlEnable) {
            return true;
        }
        MediaWrapper mw = getMediaRepository().getCurrentMedia();
        if (mw == null) {
            return true;
        }
        if (mw.isLocalUri()) {
            return true;
        }
        if (!getMediaRepository().isPlaying()) {
            return true;
        }
        if (lockScreenVisible) {
            return true;
        }
        return false;
    }

    public LockScreenHandler(PlaybackCallbacks cb, Supplier4 ownerSupplier) {
        super(cb, ownerSupplier);
    }

    @Override
    protected void onStop() {
        //stop lock screen status
        ActivityTracker2.unregisterCallbacks(MusicPlayerApplication.getInstance(), lifecycleCallback);
        lifecycleCallback = null;
    }

    private void scheduleLockScreenCheck() {
        ThreadPools.executeTask(new Runnable() {

            private void closePowerSavingAndLock() {
                Activity top = ActivityTracker2.getTopActivity();
                if (top != null) {
                    if (top.getClass() == PowerSavingModeActivity.class) {
                        top.finish();
                    }
                }

                ThreadPools.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The conditions are checked again here because playback or visibility may
                        // have changed during the background hops.
                        if (isReady()) {
                            return;
                        }
                        if (shouldSkipLockScreen()) {
                            return;
                        }

                        IntentNavigator.openLockScreen(getContext());

                        // Marks the open as in flight so later stop events are ignored until the
                        // lock screen resumes and clears this.
                        lockPending = true;
                    }
                });
            }

            @Override
            public void run() {
                if (isReady()) {
                    return;
                }

                if (!lockPending) {
                    long timeStart = System.currentTimeMillis();
                    Context ctx = getContext().getApplicationContext();
                    PowerManager pm = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
                    // With the screen still on, nothing is opened and no later retry is scheduled
                    // from here.
                    boolean interactive = pm.isScreenOn();
                    long timeEnd = System.currentTimeMillis();
                    new StringBuilder().append(" check screen on = ").append(interactive).append(" cost = ")
                            .append(timeEnd - timeStart);

                    if (!interactive) {
                        MusicPlayerApplication.runOnBackground(() -> closePowerSavingAndLock());
                    }

                }

            }

        });
    }

    private boolean isLockScreenActivity(Activity activity) {
        // Compares exact class names, ignoring case, so a subclass of LockScreenActivity does not
        // count.
        return activity.getClass().getName().equalsIgnoreCase(LockScreenActivity.class.getName());
    }

    @Override
    protected void onStart() {
        // Registered on the application, so every activity of the process reports to
        // lifecycleCallback.
        ActivityTracker2.registerCallbacks(MusicPlayerApplication.getInstance(), lifecycleCallback);
    }
}
