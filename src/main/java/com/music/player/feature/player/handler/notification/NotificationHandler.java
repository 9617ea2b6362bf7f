/*
 * Builds and posts the player's playback notification and moves the player service into and out of
 * the foreground state. buildNotification2 reads text from the media session controller and the
 * player's current media, gets a builder from NotificationManager, and keeps that builder so
 * updateNotificationTitle can later change only the title and post it again. postNotification and
 * startOrStopForegroundServiceIfNeeded post the notification, either through the notification
 * manager or through startForeground, and cancelNotification removes it both ways. onStart and
 * onStop attach and detach a player state listener, and onStop also clears the controller
 * reference, so the methods that build a notification or a media style need to run before onStop.
 */
package com.music.player.feature.player.handler.notification;

import android.annotation.TargetApi;
import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.music.player.app.MusicPlayerApplication;
import com.music.player.caller.playback.PlaybackProvider;
import com.music.player.feature.player.handler.BasePlaybackHandler;
import com.music.player.main.RedirectActivity;
import com.music.player.media.MediaWrapper;
import com.music.player.module.base.util.NotificationChannelHelper$Channel;
import com.music.player.module.base.util.PermissionUtilKt;

import app.core.ActivityTracker2;
import app.core.AppLog;
import app.core.AudioFocusManager;
import app.core.BatteryUtils;
import app.core.DeviceCapability;
import app.core.ActionConstants;
import app.core.MediaSessionController;
import app.core.Logger2;
import kotlin.jvm.functions.Function0;
import app.core.NotificationFlags;
import app.core.NotificationInfo;
import app.core.PendingIntentFactory;
import app.core.PersonalFmUtils;
import app.core.PlaybackCallbacks;
import app.core.PlayerStateListener;
import app.core.ScreenStateHelper;
import app.core.ServiceLauncher;
import app.core.Supplier4;
import app.core.WatchDogReporter;

public class NotificationHandler extends BasePlaybackHandler {
   /**
    * Static, so it is shared by every handler in the process: once one recovery restart has been
    * launched, later ForegroundServiceStartNotAllowedException failures are reported instead of
    * retried.
    */
   private static boolean foregroundRecoveryStarted = false;
   /**
    * Cleared by postNotification each time it posts; other code reads and sets it through the
    * getter and setter.
    */
   private boolean notificationUpdated = false;
   /**
    * Set when postNotification posts and cleared by cancelNotification; updateNotificationTitle
    * does nothing while it is false.
    */
   private boolean notificationShown = false;
   /**
    * Last builder made by buildNotification2; it stays null until the first build, and
    * updateNotificationTitle reuses it to post again without rebuilding.
    */
   private NotificationCompat.Builder notificationBuilder = null;
   private MediaSessionController mediaController;
   private final PlayerStateListener playerListener;

   public NotificationHandler(PlaybackCallbacks callback, Supplier4 service, MediaSessionController mediaController) {
      super(callback, service);
      this.mediaController = mediaController;
      // Built with the same callback as the base handler; onStart registers it with the player and
      // onStop removes it.
      this.playerListener = new PlayerStateListener(this, callback);
   }

   /**
    * Returns null only when createIfMissing is false and the controller reports idle; otherwise it
    * always builds. When both current media and metadata exist, the metadata title and album
    * artist become the two text lines; otherwise two app string resources are used, and an empty
    * second line falls back to a third resource. A copy of the cover bitmap with the same config
    * and mutability is passed, so the notification does not hold the instance
    * NotificationBitmapCover returned.
    */
   @Nullable
   private Notification buildNotification2(boolean createIfMissing) {
      AppLog.logDebug("NotificationHandler", "buildNotification()");
      if (!createIfMissing && this.mediaController.isIdle()) {
         return null;
      } else {
         String artist = null;
         String album = null;
         MediaMetadataCompat metadata = this.mediaController.getMetadata();
         MediaWrapper media = this.getPlayer().getCurrentMedia();
         if (media != null && metadata != null) {
            artist = metadata.getString("android.media.metadata.TITLE");
            album = metadata.getString("android.media.metadata.ALBUM_ARTIST");
         } else {
            artist = MusicPlayerApplication.getContext().getString(com.android.crashx.R.string.app_name);
            album = MusicPlayerApplication.getContext().getString(music.download.free.muiscplayer.offline.mp3player.R.string.ye);
         }

         Bitmap cover = NotificationBitmapCover.Companion.getInstance().getBitmap(media);
         if (TextUtils.isEmpty(album)) {
            album = this.getContext().getResources().getString(music.download.free.muiscplayer.offline.mp3player.R.string.a87);
         }
         // The combined text joins the two lines with " - ", for example a title of "Song" and
         // album artist "Band" give "Song - Band"; the playing state is read at build time, so the
         // notification shows the state of this moment only.
         NotificationInfo pb = new NotificationInfo(artist, album, cover != null ? cover.copy(cover.getConfig(), cover.isMutable()) : null, false, false, true, artist + " - " + album, this.getPlayer().isPlaying(), media);
         // The content intent is passed as a Function0, so getContentPendingIntent runs only if
         // NotificationManager invokes it, and it uses the media captured here. The builder is
         // kept in a field before build() is called.
         this.notificationBuilder = NotificationManager.Companion.getInstance().buildNotification(this.getContext(), this.getPlayer(), pb, new Function0<PendingIntent>() {
            @Override
            public PendingIntent invoke() {
               return NotificationHandler.this.getContentPendingIntent(media);
            }
         }, this.createMediaStyle());
         return this.notificationBuilder.build();
      }
   }

   /**
    * With forcePlaying a notification is always built; without it an idle controller yields null,
    * and a blank notification on the player-service channel replaces it, with true returned so the
    * caller can remove that blank one later. The notification is then set to null, which makes
    * startForegroundWithNotification stop foreground instead of starting it, in two cases:
    * forcePlaying with the screen off, or audio focus held while the app is in the background.
    */
   private boolean startForegroundIfNeeded(boolean forcePlaying) {
      Notification notification = this.buildNotification2(forcePlaying);
      AppLog.logDebug("NotificationHandler", "safeStartForegroundWithNotificationIfNeed notification = " + notification);
      boolean isDefaultNotification = false;
      if (notification == null) {
         notification = new NotificationCompat.Builder(this.getContext(), NotificationChannelHelper$Channel.PLAYER_SERVICE.getChannelId(this.getContext())).build();
         isDefaultNotification = true;
      }

      if (!forcePlaying || ScreenStateHelper.isScreenOn()) {
         AudioFocusManager audioFocusManager = AudioFocusManager.getInstance();
         if (audioFocusManager.hasAudioFocus() && ActivityTracker2.isInBackground()) {
            WatchDogReporter.reportLifecycle("showInBack", "serviceCreate");
            notification = null;
         }
      } else {
         notification = null;
      }
      this.startForegroundWithNotification(notification);
      return isDefaultNotification;
   }

   /**
    * A null notification means stopForeground(false), which leaves a notification already posted
    * in place.
    */
   private void startForegroundWithNotification(@Nullable Notification notification) {
      if (notification == null) {
         Logger2.logInfo("NotificationHandler", "safeStartForegroundWithNotificationInner stopForeground");
         this.getPlayer().getService().stopForeground(false);
      } else {
         try {
            Logger2.logInfo("NotificationHandler", "safeStartForegroundWithNotificationInner startForeground");
            // Uses id 3, the same id that notify and cancel use, so a foreground post and a plain
            // post replace the same notification.
            this.getPlayer().getService().startForeground(3, notification);
         }catch (Exception e) {
            Logger2.logError("NotificationHandler", "Failed to display notification", e);
            boolean isBatteryOptimizationIgnored = false;
            // A restart is tried only on API 31 or higher, for a
            // ForegroundServiceStartNotAllowedException, when no restart has been tried yet and
            // the app is not in the background; it relaunches the service class with the
            // foreground and force-start extras. Any other failure is reported with the
            // connection, background, battery-optimization and notification-permission state.
            if (Build.VERSION.SDK_INT >= 31 && e instanceof ForegroundServiceStartNotAllowedException && !foregroundRecoveryStarted && !ActivityTracker2.isInBackground()) {
               Logger2.logInfo("NotificationHandler", "try call startService to recover foreground");
               Intent startForegroundIntent = new Intent(this.getContext(), this.getPlayer().getService().getClass());
               startForegroundIntent.putExtra("extra_is_foreground_service", true);
               startForegroundIntent.putExtra("extra_is_force_start", true);
               ServiceLauncher.launchService(this.getContext(), startForegroundIntent);
               foregroundRecoveryStarted = true;
            } else {
               if (Build.VERSION.SDK_INT >= 23 && this.getContext() != null) {
                  // Boolean.TRUE.equals makes a null result count as false.
                  isBatteryOptimizationIgnored = Boolean.TRUE.equals(BatteryUtils.isIgnoringBatteryOptimizations(this.getContext()));
               }
               AppLog.reportCaughtWithMessage("isConnected:" + PlaybackProvider.isConnected() + " --- isAppRunningBackground:" + ActivityTracker2.isInBackground() + " --- isIgnoringBatteryOptimizations:" + isBatteryOptimizationIgnored + " --- areNotificationsEnabled:" + PermissionUtilKt.areNotificationsEnabled(), e);
            }
         }
      }
   }

   @Override
   protected void onStop() {
      // Detaches the listener that onStart added and drops the controller, after which
      // buildNotification2 and createMediaStyle cannot be used.
      this.getPlayer().removeStateListener(this.playerListener);
      this.mediaController = null;
   }

   public PendingIntent getContentPendingIntent(MediaWrapper currentMedia) {
      AppLog.logDebug("NotificationHandler", "geContentPendingIntent() currentMedia:" + currentMedia);
      // The activity route is taken when video is not ready and the player is not in video mode,
      // has no current media, or the media has flag 4. Example: video not ready, video mode on,
      // media present without flag 4 gives !true||false||false = false, so the else branch returns
      // the ACTION_OPEN_PLAYER service intent.
      if (!this.getPlayer().isVideoReady() && (!this.getPlayer().isVideoMode() || currentMedia == null || currentMedia.hasFlag(4))) {
         Intent openAudioPlayerIntent = new Intent(this.getContext(), RedirectActivity.class);
         if (currentMedia == null) {
            openAudioPlayerIntent.putExtra("extra_direct_to_main", true);
         } else {
            openAudioPlayerIntent.putExtra("extra_direct_to_audioplayer", true);
         }

         openAudioPlayerIntent.putExtra("app_start_pos", "notification_bar");
         openAudioPlayerIntent.putExtra("has_media_when_app_start", currentMedia != null);
         openAudioPlayerIntent.putExtra("key_source", this.getPlayer().isHeadsetStart() ? "notification_bar_headphone_access" : "notification_bar");
         if (PersonalFmUtils.isPersonalFm(this.getPlayer())) {
            openAudioPlayerIntent.putExtra("player_tag", "tag_personal_fm");
         }
         // Request code 0 with FLAG_UPDATE_CURRENT makes every call return the same PendingIntent
         // with its extras replaced by this call's extras.
         return PendingIntentFactory.INSTANCE.
                 getActivity(this.getContext(), 0, openAudioPlayerIntent, PendingIntent.FLAG_UPDATE_CURRENT);
      } else {
         Intent openPlayerIntent = new Intent(ActionConstants.ACTION_OPEN_PLAYER);
         return PendingIntentFactory.INSTANCE.getService(this.getContext(), 0, openPlayerIntent, PendingIntent.FLAG_UPDATE_CURRENT);
      }
   }

   public NotificationCompat.Style createMediaStyle() {
      // Returns a MediaStyle bound to the session token, except on API 21 or 22 when the
      // lowercased manufacturer, device, brand or model string contains one specific vendor name;
      // there it returns null.
      return Build.VERSION.SDK_INT != 21 && Build.VERSION.SDK_INT != 22 || (!Build.MANUFACTURER.toLowerCase().contains("huawei") && !Build.DEVICE.toLowerCase().contains("huawei") && !Build.BRAND.toLowerCase().contains("huawei") && !Build.MODEL.toLowerCase().contains("huawei")) ? (new androidx.media.app.NotificationCompat.MediaStyle()).setMediaSession(this.mediaController.getSessionToken()) : null;
   }

   /**
    * dismissCompletely also abandons audio focus first, and removeSyncState stops the service
    * after the notification is removed. Exceptions are reported and not thrown, so the steps after
    * a failing one are skipped.
    */
   public void cancelNotification(boolean removeSyncState, boolean dismissCompletely) {
      try {
         if (dismissCompletely) {
            AudioFocusManager.getInstance().abandonFocus();
         }
         
         Logger2.logInfo("NotificationHandler", "hideNotification stopForeground");
         // stopForeground(true) removes a notification posted as foreground, and cancel(3) removes
         // one posted only through notify.
         this.getPlayer().getService().stopForeground(true);
         NotificationManagerCompat.from(getContext()).cancel(3);
         notificationShown = false;
         if (removeSyncState) {
            Logger2.logInfo("NotificationHandler", "hideNotification stopSelf()");
            this.getPlayer().getService().stopSelf();
         }
      } catch (Exception e) {
         AppLog.reportCaught(e);
      }

   }

   /**
    * When the player is not prepared, the notification is hidden without stopping the service.
    * Otherwise it posts only while the focus manager reports no audio focus, and it returns early
    * when getNotification gives null, which happens while the controller is idle.
    */
   @TargetApi(21)
   public void postNotification(boolean removeSyncState, boolean canBeMovedToBackground) {
      if (!this.getPlayer().isPrepared()) {
         this.hideNotification(false);
      } else {
         if (!AudioFocusManager.getInstance().hasAudioFocus()) {
            try {
               Notification notification = this.getNotification();
               if (notification == null) {
                  return;
               }

               this.notificationUpdated = false;
               this.notificationShown = true;
               // The intent carries the built notification, its id and removeSyncState as the
               // widget-update flag, and is passed straight to the service's handleIntent rather
               // than started.
               Intent intent = new Intent(this.getContext(), NotificationFlags.resolveWidgetClass(this.getPlayer().getService().getClass()));
               intent.putExtra("extra_key_update_widget", removeSyncState);
               intent.putExtra("extra_key_notification_id", 3);
               intent.putExtra("extra_key_notification", notification);
               this.getPlayer().getService().handleIntent(intent);
               NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this.getContext());
               // On devices where shouldForceForeground is true the post goes through
               // startForeground, so the service becomes foreground; on other devices the
               // notification manager posts it.
               if (DeviceCapability.shouldForceForeground()) {
                  this.startForegroundWithNotification(notification);
               } else {
                  notificationManager.notify(3, notification);
               }
            } catch (Exception e) {
               Log.e("NotificationHandler", "Failed to display notification", e);
               AppLog.reportCaught(e);
            }
         }

      }
   }

   /**
    * Runs when hasSyncState is true or the launching intent asks for foreground, with hasSyncState
    * passed as forcePlaying. Example: a foreground launch while paused and idle builds the blank
    * notification, starts foreground with it, and then calls stopForeground(true), so it is
    * removed right away.
    */
   public void startOrStopForegroundServiceIfNeeded(Intent intent, boolean hasSyncState) {
      if (hasSyncState || ServiceLauncher.shouldStartForeground(intent)) {
         boolean isRemoveNotification = this.startForegroundIfNeeded(hasSyncState);
         if (!hasSyncState && !this.getPlayer().isPlaying()) {
            Logger2.log("NotificationHandler", "startOrStopForegroundServiceWithNotificationIfNeed stopForeground isRemoveNotification", isRemoveNotification);
            this.getPlayer().getService().stopForeground(isRemoveNotification);
         }
      }
   }

   /**
    * Updates only when a notification is shown, the player is prepared, media is present and a
    * builder exists; it sets the new title on both the session and the kept builder, and posts
    * with notify under id 3, not startForeground.
    */
   public void updateNotificationTitle(String newTitle) {
      if (this.notificationShown) {
         if (!!this.getPlayer().isPrepared()) {
            MediaWrapper currentMedia = this.getPlayer().getCurrentMedia();
            if (currentMedia == null) {
               return;
            }

            if (this.notificationBuilder == null) {
               return;
            }

            try {
               this.mediaController.updateTitle(newTitle);
               this.notificationBuilder.setContentTitle(newTitle);
               NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this.getContext());
               notificationManager.notify(3, this.notificationBuilder.build());
            } catch (Exception e) {
               AppLog.reportCaught(e);
            }
         }

      }
   }

   @Override
   protected void onStart() {
      // Pairs with onStop: the listener stays registered from here until onStop removes it.
      this.getPlayer().addStateListener(this.playerListener);
   }

   /**
    * Passes false, so it gives null while the controller is idle.
    */
   public Notification getNotification() {
      return this.buildNotification2(false);
   }

   public boolean isNotificationShown() {
      return this.notificationShown;
   }

   public void hideNotificationAndStopSelf() {
      this.hideNotification(true);
   }

   /**
    * notify is passed on as removeSyncState, so true also stops the service; audio focus is never
    * abandoned on this path.
    */
   public void hideNotification(boolean notify) {
      this.cancelNotification(notify, false);
   }

   public boolean getNotificationUpdated() {
      return this.notificationUpdated;
   }

   public void setNotificationUpdated(boolean notificationUpdated) {
      this.notificationUpdated = notificationUpdated;
   }

   /**
    * isVisible is passed on as removeSyncState, which postNotification sends as the widget-update
    * extra.
    */
   @TargetApi(21)
   public void showNotification(boolean isVisible) {
      this.postNotification(isVisible, false);
   }
}
