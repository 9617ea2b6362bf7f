package app.core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.music.player.module.base.util.NotificationChannelHelper$Channel;

import music.download.free.muiscplayer.offline.mp3player.R;

/**
 * The reminder posted when a headset is plugged in, or a media button pressed, while the app is in
 * the background without storage permission: nothing can be played, so a notification asks for
 * storage access. A tap opens the app with the headphone notification source.
 */
public final class HeadsetNotifier {
    public static final HeadsetNotifier INSTANCE = new HeadsetNotifier();
    private static final int NOTIFICATION_ID = 44;

    private HeadsetNotifier() {
    }

    public void showReminder(Context context) {
        try {
            Context app = context.getApplicationContext();
            Intent intent = IntentNavigator.createIntent(app, app.getPackageName());
            intent.putExtra("key_source", "notification_bar_headphone_access");
            NotificationCompat.Builder builder = new NotificationCompat.Builder(app,
                    NotificationChannelHelper$Channel.GENERAL_NOTIFICATION.getChannelId(app))
                    .setSmallIcon(R.mipmap.e)
                    .setContentTitle(app.getString(R.string.pz))
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntentFactory.INSTANCE.getActivity(app, NOTIFICATION_ID, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT));
            NotificationManagerCompat.from(app).notify(NOTIFICATION_ID, builder.build());
        } catch (Exception e) {
            // No notification permission, or no launch intent: the reminder is skipped.
            AppLog.reportCaught(e);
        }
    }
}
