package com.music.player.media;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Priority;
import com.music.player.app.MusicPlayerApplication;
import com.music.player.main.RedirectActivity;
import com.music.player.module.base.util.NotificationChannelHelper$Channel;
import com.music.player.module.base.util.NotificationReportUtil;
import com.music.player.module.other.shortcutbadger.presenter.ShortcutBadgerProvider;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.core.CacheStrategy;
import app.core.DeviceCapability;
import app.core.DeviceUtils;
import app.core.FileDeleter;
import app.core.FormatUtils;
import app.core.AppLog;
import app.core.GlideProvider;
import app.core.PendingIntentFactory;
import app.core.PrefsHelper;
import app.core.ReceiverGuard;
import com.bumptech.glide.request.transition.Transition;
import app.core.ResourceUtil;
import app.core.SizedTarget;
import app.core.SupportedFormats;
import music.download.free.muiscplayer.offline.mp3player.R;

public class MediaScanNotificationManager {
    /**
     * Each media type has its own id, resolved by resource name, so reposting audio replaces only
     * the audio notification and likewise for video.
     */
    private static final int audioNotificationId = getAudioNotificationId();
    private static final int videoNotificationId = getVideoNotificationId();

    /**
     * File URI strings found since the last reset, newest last; their count drives the title and
     * the tail supplies the shown names.
     */
    private static final List<String> pendingAudioPaths = new ArrayList<>();
    /**
     * Pending size when the last notification of this type was built; zero means the next one is
     * the first since reset.
     */
    private static int notifiedAudioCount = 0;
    private static final List<String> pendingVideoPaths = new ArrayList<>();
    private static int notifiedVideoCount = 0;

    /**
     * Paths whose notification was dismissed. They are only ever added to, so such a path is never
     * counted as new again while the process lives.
     */
    private static final List<String> notifiedAudioPaths = new ArrayList<>();
    private static final List<String> notifiedVideoPaths = new ArrayList<>();

    /**
     * Pending paths are moved into the notified lists before the pending lists are cleared, so
     * later scans skip them. The counts are zeroed so the next notification counts as a first
     * again.
     */
    public static synchronized void resetNotifications() {
        notifiedAudioPaths.addAll(pendingAudioPaths);
        notifiedVideoPaths.addAll(pendingVideoPaths);
        pendingAudioPaths.clear();
        pendingVideoPaths.clear();
        notifiedAudioCount = 0;
        notifiedVideoCount = 0;

        Context context = MusicPlayerApplication.getInstance().getApplicationContext();
        NotificationManager ns = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (ns != null) {
            ns.cancel(audioNotificationId);
            ns.cancel(videoNotificationId);
        }
    }

    private static Intent addNotificationExtras(Intent intent, String title, String msg, String label) {
        intent.putExtra("notification_title", title);
        intent.putExtra("notification_msg", msg);
        intent.putExtra("notification_label", label);
        intent.putExtra("extra_notify_create_time", System.currentTimeMillis());
        return intent;
    }

    /**
     * True only on API N (Android 7.0) devices whose manufacturer or brand contains "motorola",
     * compared in lower case.
     */
    private static boolean isBlacklistedDevice() {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
            return false;
        }
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        String brand = Build.BRAND.toLowerCase();

        return manufacturer.contains("motorola") || brand.contains("motorola");
    }

    /**
     * Null or empty entries are skipped. A path matching an audio extension is never also treated
     * as video, because of the else-if. Only types that gained at least one new path are notified,
     * video before audio.
     */
    public static synchronized void onMediaScanned(List<String> pathList) {
        int newAudioCount = 0;
        int newVideoCount = 0;
        for (String path : pathList) {
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            // Converting plain file paths to the same URI form as scanned URIs lets the contains
            // checks catch the same file given both ways.
            if (!path.startsWith("file://")) {
                path = DeviceCapability.toUri(new File(path)).toString();
            }
            // Locale.ENGLISH keeps the lowercasing of extensions like "MP3" stable under locales
            // with different case rules.
            String ext = FileDeleter.getFileExtension(path).toLowerCase(Locale.ENGLISH);
            if (SupportedFormats.AUDIO_EXTENSIONS.contains(ext) && !pendingAudioPaths.contains(path) && !notifiedAudioPaths.contains(path)) {
                pendingAudioPaths.add(path);
                newAudioCount++;
            } else if (SupportedFormats.VIDEO_EXTENSIONS.contains(ext) && !pendingVideoPaths.contains(path) && !notifiedVideoPaths.contains(path)) {
                pendingVideoPaths.add(path);
                newVideoCount++;
            }
        }
        if (newVideoCount > 0) {
            notifyIfNeeded(MediaType.VIDEO);
        }
        if (newAudioCount > 0) {
            notifyIfNeeded(MediaType.AUDIO);
        }
    }

    /**
     * Exceptions are logged instead of thrown, so a notification problem never aborts the scan
     * that called onMediaScanned. The count is updated after showNotification has read it: with 3
     * new songs the count is 0, so the first-show report fires and the count becomes 3. Two more
     * songs later give 5 pending, no report, and a count of 5.
     */
    private static void notifyIfNeeded(@MediaType int type) {
        try {
            if (pendingAudioPaths.size() > 0 && type == MediaType.AUDIO) {
                showNotification(MediaType.AUDIO);
                notifiedAudioCount = pendingAudioPaths.size();
            }
            if (pendingVideoPaths.size() > 0 && type == MediaType.VIDEO) {
                showNotification(MediaType.VIDEO);
                notifiedVideoCount = pendingVideoPaths.size();
            }
        } catch (Exception e) {
            AppLog.reportCaught(e);
        }
    }

    private static void showNotification(@MediaType int type) {
        if (type != MediaType.AUDIO && type != MediaType.VIDEO) {
            return;
        }
        // Captured now, because notifyIfNeeded overwrites the count right after this method
        // returns, while the post happens later in a callback.
        final boolean isFirstSongNotification = (type == MediaType.AUDIO && notifiedAudioCount == 0)
                || (type == MediaType.VIDEO && notifiedVideoCount == 0);
        final Context context = MusicPlayerApplication.getInstance().getApplicationContext();
        // Defaults to true, so notifications are shown unless the user turned the preference off.
        boolean newSongsNotification = PrefsHelper.INSTANCE.getPrefs(context).getBoolean("new_songs_notification", true);
        if (!newSongsNotification) {
            return;
        }

        // Only logs the match; the notification is still built and posted.
        if (isBlacklistedDevice()) {
            AppLog.reportException("media scan notification intercept:", new UnsupportedOperationException("motorolais in the blacklist"), "scan");
        }

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationChannelHelper$Channel.NEW_MEDIAS_ADDED.getChannelId(context));

        // Aliases the live pending list; its size is both the plural quantity and the number
        // formatted into the title.
        final List<String> paths = type == MediaType.AUDIO ? pendingAudioPaths : pendingVideoPaths;
        int token = type == MediaType.AUDIO ? R.plurals.a8 : R.plurals.a9;
        final String title = context.getResources().getQuantityString(token, paths.size(), paths.size());
        builder.setContentTitle(title);
        List<String> names = new ArrayList<>();
        // Takes up to five names from the end of the list, newest first. With 7 pending paths,
        // indices 6, 5, 4, 3 and 2 are used, each as its last path segment.
        for (int i = 0; i < paths.size() && i < 5; i++) {
            Uri uri = Uri.parse(paths.get(paths.size() - 1 - i));
            if (uri != null && !TextUtils.isEmpty(uri.getLastPathSegment())) {
                names.add(uri.getLastPathSegment());
            }
        }
        final String msg = FormatUtils.join(", ", names);
        builder.setContentText(msg);

        // "audio_scan" is also the label getPendingPaths maps to the audio list, and any other
        // label maps to video.
        final String label = type == MediaType.AUDIO ? "audio_scan" : "video_scan";

        final Intent intent = addNotificationExtras(new Intent("com.music.player.media.NOTIFICATION_CLICK"), title, msg, label)
                .setClass(context, RedirectActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("key_source", "scan_notification")
                .putExtra("playlist_label", label);
        PendingIntentFactory pendingIntentFactory = PendingIntentFactory.INSTANCE;
        // The media type serves as the request code, keeping the audio and video PendingIntents
        // distinct. FLAG_UPDATE_CURRENT refreshes their extras on each repost.
        builder.setContentIntent(pendingIntentFactory.getActivity(context, type, intent, PendingIntent.FLAG_UPDATE_CURRENT));

        // Dismissal targets MediaScanNotificationReceiver, which is what resets the pending state.
        Intent deleteIntent = addNotificationExtras(new Intent("com.music.player.media.NOTIFICATION_DELETE"), title, msg, label)
                .setClass(context, MediaScanNotificationReceiver.class);
        builder.setDeleteIntent(pendingIntentFactory.getBroadcast(context, type, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_LIGHTS);
        builder.setSmallIcon(R.mipmap.e);
        builder.setColor(ContextCompat.getColor(context, com.android.crashx.R.color.night_main_primary));
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        Object cover;
        // For audio, wrappers are built newest first and MediaWrapperUtils.findCover chooses the
        // cover model from them. For video, the newest video path string itself is given to Glide
        // as the load model.
        if (type == MediaType.AUDIO) {
            List<MediaWrapper> list = new ArrayList<>();
            for (int i = pendingAudioPaths.size() - 1; i >= 0; i--) {
                list.add(new MediaWrapper(Uri.parse(pendingAudioPaths.get(i))));
            }
            cover = MediaWrapperUtils.INSTANCE.findCover(list);
        } else {
            cover = pendingVideoPaths.get(pendingVideoPaths.size() - 1);
        }
        // A square icon one fifth of the screen width, for example 216 px on a 1080 px wide
        // screen.
        final int size = getLargeIconSize();
        GlideProvider.with(context)
                .asBitmap()
                .load(cover)
                .centerCrop()
                .apply(CacheStrategy.DEFAULT_OPTIONS)
                .priority(Priority.IMMEDIATE)
                .into(new SizedTarget<Bitmap>(size, size) {
                    // The notification is posted when the image is ready, and when the load fails
                    // or is cleared, in the latter cases without an icon. The badge goes up on
                    // every post.
                    private void notifyWithIcon(@Nullable final Bitmap cover) {
                        new Thread(() -> {
                            // A recycled or zero-width bitmap is ignored, so the notification is
                            // then posted without a large icon.
                            if (cover != null && !cover.isRecycled() && cover.getWidth() != 0) {
                                builder.setLargeIcon(cover);
                            }
                            ShortcutBadgerProvider.Companion.getInstance().increaseBadge();
                            // The same id on each post replaces the earlier notification of this
                            // type instead of stacking a new one.
                            int id = type == MediaType.AUDIO ? audioNotificationId : videoNotificationId;
                            try {
                                Notification notification = builder.build();
                                NotificationManagerCompat.from(context).notify(id, notification);
                                // Only the first post since a reset is reported as a show, so
                                // growing the count on later scans is not reported again.
                                if (isFirstSongNotification) {
                                    NotificationReportUtil.reportShow(NotificationReportUtil.TYPE.LOCAL, title, msg, label);
                                }
                            } catch (Exception e) {
                                AppLog.reportCaught(e);
                            }
                        }).start();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        notifyWithIcon(null);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        notifyWithIcon(null);
                    }

                    @Override
                    public void onResourceReady(Bitmap cover, Transition<? super Bitmap> transition) {
                        notifyWithIcon(cover);
                    }
                });
    }

    /**
     * Resolved during static initialization, through the audioNotificationId field initializer.
     */
    private static int getAudioNotificationId() {
        return ResourceUtil.getResourceIdByName("audio_scan_notification_id");
    }

    private static int getLargeIconSize() {
        return DeviceUtils.getScreenWidth() / 5;
    }

    /**
     * Returns the live list rather than a copy. Any label other than "audio_scan", including an
     * unknown one, yields the video list.
     */
    public static List<String> getPendingPaths(@NonNull String label) {
        return "audio_scan".equals(label) ? pendingAudioPaths : pendingVideoPaths;
    }


    private static int getVideoNotificationId() {
        return ResourceUtil.getResourceIdByName("video_scan_notification_id");
    }

    /**
     * Single-path entry point; it goes through the same synchronized dedupe and notify path.
     */
    public static void addScannedPath(String path) {
        onMediaScanned(Collections.singletonList(path));
    }

    /**
     * Reacts only to the delete action sent when a scan notification is dismissed. Calls are
     * skipped when the context or intent is null or when ReceiverGuard reports suppression.
     */
    public static class MediaScanNotificationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null) {
                return;
            }
            if (ReceiverGuard.isSuppressed(context)) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.equals(action, "com.music.player.media.NOTIFICATION_DELETE")) {
                resetNotifications();
                // The original intent, with its title, message, label and create-time extras, is
                // handed on to the badge provider.
                ShortcutBadgerProvider.Companion.getInstance().onNotifyCreated(intent);
            }
        }
    }

    /**
     * Source-only int constants. Besides choosing the list and id, they double as PendingIntent
     * request codes.
     */
    @IntDef({MediaType.AUDIO, MediaType.VIDEO})
    @Retention(RetentionPolicy.SOURCE)
    private @interface MediaType {
        int AUDIO = 1;
        int VIDEO = 2;
    }
}
