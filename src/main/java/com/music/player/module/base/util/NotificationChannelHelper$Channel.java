/*
 * Defines the app's notification channels, each pairing a fixed channel id with a string resource
 * for its visible name, and each constant builds its own NotificationChannel with its importance,
 * lock-screen visibility, badge and light settings. Callers ask for an id through getChannelId,
 * which on Android O and later registers that constant's channel with NotificationManager on the
 * first call before returning the id. Below O the id is returned with no registration.
 * createChannel takes its label from getChannelName, which falls back to an empty string when the
 * resource is missing.
 */
package com.music.player.module.base.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;

import app.core.AppLog;
import music.download.free.muiscplayer.offline.mp3player.R;

public enum NotificationChannelHelper$Channel {
        /**
         * Default importance with no badge; the only constant whose sound is cleared.
         */
        PLAYER_SERVICE("player_service_v2", R.string.wk) {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.O)
            public NotificationChannel createChannel(Context context) {
                String name = getChannelName(context);
                NotificationChannel channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                // Passing null for both sound and audio attributes makes posts on this channel
                // play no tone, unlike every other constant here.
                channel.setSound(null, null);
                channel.setShowBadge(false);
                return channel;
            }

        },
        /**
         * Default importance and no badge, but keeps the system default sound.
         */
        PLAYING_VIDEO_IN_POPUP("playing_video_in_popup", R.string.wl) {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.O)
            public NotificationChannel createChannel(Context context) {
                String name = getChannelName(context);
                NotificationChannel channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                channel.setShowBadge(false);
                return channel;
            }
        },
        /**
         * High importance with a red light and badge on; FCM_PUSH_DEFAULT and GENERAL_NOTIFICATION
         * are built with the same settings.
         */
        NEW_MEDIAS_ADDED("new_medias_added", R.string.wj) {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.O)
            public NotificationChannel createChannel(Context context) {
                String name = getChannelName(context);
                NotificationChannel channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.setShowBadge(true);
                return channel;
            }
        },
        /**
         * High importance, but unlike the other high-importance channels it has no light or badge.
         */
        POWER_SAVING_MODE("power_saving_mode", R.string.wm) {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.O)
            public NotificationChannel createChannel(Context context) {
                String name = getChannelName(context);
                NotificationChannel channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                channel.setShowBadge(false);
                return channel;
            }
        },

        FCM_PUSH_DEFAULT("fcm_default_channel", R.string.wh) {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.O)
            public NotificationChannel createChannel(Context context) {
                String name = getChannelName(context);
                NotificationChannel channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.setShowBadge(true);
                return channel;
            }
        },

        /**
         * Built the same way as PLAYING_VIDEO_IN_POPUP: default importance, default sound, no
         * badge.
         */
        SLEEP_TIMER("sleep_timer", R.string.wn) {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.O)
            public NotificationChannel createChannel(Context context) {
                String name = getChannelName(context);
                NotificationChannel channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                channel.setShowBadge(false);
                return channel;
            }
        },

        GENERAL_NOTIFICATION("general_notification", R.string.wi) {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.O)
            public NotificationChannel createChannel(Context context) {
                String name = getChannelName(context);
                NotificationChannel channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.setShowBadge(true);
                return channel;
            }
        };

        /**
         * The system keys channels by this id, so changing it registers a separate channel instead
         * of updating the existing one.
         */
        protected final String channelId;
        /**
         * Resolved into the visible channel name only when createChannel runs.
         */
        @StringRes
        protected final int channelName;
        /**
         * Held on the enum constant for the life of the process, so each constant attempts
         * registration at most once per process.
         */
        private boolean created;

        NotificationChannelHelper$Channel(String channelId, @StringRes int channelName) {
            this.channelId = channelId;
            this.channelName = channelName;
        }

        /**
         * Returns channelId; on O and later the first call per constant also builds and registers
         * the channel.
         */
        public String getChannelId(Context context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!created) {
                    NotificationManager notificationManager = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notificationManager != null) {
                        NotificationChannel channel = createChannel(context);
                        notificationManager.createNotificationChannel(channel);
                    }
                    // Set even when the NotificationManager lookup returned null, so a later call
                    // does not try again.
                    created = true;
                }

            }
            return channelId;
        }

        /**
         * Looks up the name string and returns an empty string if the resource cannot be found.
         */
        public String getChannelName(Context context) {
            try {
                return context.getString(channelName);
            } catch (Resources.NotFoundException e) {
                // The missing resource is reported through AppLog and then falls through to the
                // empty-string return.
                AppLog.reportCaught(e);
            }
            return "";
        }

        /**
         * Each constant supplies its own settings; getChannelId calls this only on O and later,
         * matching the RequiresApi annotation on the overrides.
         */
        public abstract NotificationChannel createChannel(Context context);
    }
