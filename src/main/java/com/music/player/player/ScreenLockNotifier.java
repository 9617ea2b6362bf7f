/*
 * Decides what to show when playback runs while the device may be locked. isScreenLocked checks
 * screen and keyguard state through system services it fetches once and reuses. onPlayMedia needs
 * storage permission and a current media item. For local media it opens an over-lock-screen
 * activity and a power-saving notification; for streamed media it hands off to ScreenLockHelper
 * when the network rules allow. The notification reuses one id, vibrates and briefly wakes the
 * device.
 */
package com.music.player.player;

import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.music.player.app.MusicPlayerApplication;
import com.music.player.feature.player.PlaybackService;
import com.music.player.main.MainActivity;
import com.music.player.media.MediaWrapper;
import com.music.player.module.base.util.NotificationChannelHelper$Channel;
import com.music.player.module.music.lockscreen.OverLockScreenActivity;

import java.util.Random;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.AppLog;
import app.core.NetworkUtils2;
import app.core.PrefsHelper;
import app.core.PendingIntentFactory;
import app.core.IntentNavigator;
import app.core.PermissionHelper;

public class ScreenLockNotifier {

    /**
     * Computed once when the class loads, in the same range as generateRandomId.
     */
    private static final int RANDOM_ID = generateRandomId();

    private KeyguardManager keyguardManager;
    private PowerManager powerManager;


    /**
     * Locked means the screen is off or the keyguard is restricting input. The managers are
     * fetched once and reused, and if either service is unavailable the result is false.
     */
    public boolean isScreenLocked(Context context) {
        if (keyguardManager == null) {
            keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        }
        if (powerManager == null) {
            powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        }
        if (keyguardManager != null && powerManager != null) {
            return !powerManager.isScreenOn() || keyguardManager.inKeyguardRestrictedInputMode();
        }
        return false;
    }

    public void onPlayMedia(PlaybackService playbackService) {
        if (PermissionHelper.isStoragePermissionGranted()) {
            MediaWrapper mediaWrapper;
            if ((mediaWrapper = playbackService.getCurrentMedia()) == null) {
                return; // 未开始播放则不弹窗
            }

            Context appContext = playbackService.getApplicationContext();
            SharedPreferences sp = PrefsHelper.INSTANCE.getPreferences(appContext);
            // Local files need no network, so the activity starts first. A notification failure is
            // only reported and does not undo the activity start.
            if (mediaWrapper.isLocalUri()) {
                OverLockScreenActivity.start(playbackService, "screen_lock_checker");
                try {
                    showPowerSavingNotification(playbackService);
                } catch (Exception e) {
                    AppLog.reportCaught(e);
                }
            } else if (NetworkUtils2.isWifiConnected(appContext) || !sp.getBoolean("stream_only_on_wifi", true)) {
                ScreenLockHelper.Companion.getInstance().showNotification();
            }
        }
    }

    /**
     * Zero means no id has been assigned yet. The first notification picks a random id and later
     * ones reuse it, so each one replaces the previous one instead of stacking.
     */
    public static int notificationId = 0;

    private void showPowerSavingNotification(Context context) {
        Context applicationContext = context.getApplicationContext();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(applicationContext,
                NotificationChannelHelper$Channel.POWER_SAVING_MODE.getChannelId(applicationContext));

        builder.setContentTitle(applicationContext.getString(R.string.a76));
        builder.setContentText(applicationContext.getString(R.string.e_));
        builder.setSmallIcon(R.mipmap.e);
        builder.setColor(ContextCompat.getColor(applicationContext, com.android.crashx.R.color.night_main_primary));
        builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS);

        // Falls back to MainActivity when the package has no launch intent, then tags the intent
        // with a dedicated action.
        Intent intent = IntentNavigator.getLaunchIntent(context, context.getPackageName());
        if (intent == null) {
            intent = new Intent(context, MainActivity.class);
        }

        intent.setAction("com.music.player.Intent.power_saving_mode");
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        PendingIntent pendingIntent = PendingIntentFactory.INSTANCE.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        builder.setAutoCancel(true);
        Object o = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationManager notificationManager = (NotificationManager) o;

        if (notificationId == 0) {
            notificationId = generateRandomId();
        }
        notificationManager.notify(notificationId, builder.build());

        Vibrator mVibrator = (Vibrator) applicationContext.getSystemService(Context.VIBRATOR_SERVICE);
        mVibrator.vibrate(500);

        PowerManager powerManager = (PowerManager) applicationContext.getSystemService(Context.POWER_SERVICE);
        // Wakes the screen, and the timed acquire releases itself after 10 seconds, so no explicit
        // release is needed.
        PowerManager.WakeLock screenWakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP |
                PowerManager.ON_AFTER_RELEASE | PowerManager.FULL_WAKE_LOCK, "LARK_WAKE_LOCK1");
        screenWakeLock.acquire(10 * 1000L /*10 seconds*/);

        PowerManager.WakeLock cpuWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "LARK_WAKE_LOCK2");
        cpuWakeLock.acquire(10 * 1000L /*10 seconds */);
    }

    /**
     * Seeded with the current time, so calls in the same millisecond return the same value.
     * nextInt(1073741823) gives 0 to 1073741822, so ids run from 715827882 to 1789569704 and are
     * always positive.
     */
    static int generateRandomId() {
        return new Random(System.currentTimeMillis()).nextInt(1073741823) + 715827882;
    }
}
