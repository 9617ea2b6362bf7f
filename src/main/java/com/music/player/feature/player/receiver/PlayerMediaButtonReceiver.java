/*
 * Turns media-button broadcasts into player service commands. onReceive hands each intent to a
 * thread pool, which passes MEDIA_BUTTON actions to a background task that reads the key event.
 * Releases of play/pause and the headset hook are counted in static state shared by all receiver
 * instances, and a delayed handler message turns the final count into play/pause, next or
 * previous. Other media keys map directly to one service action. The counting path and the handler
 * both take the class lock before they touch the count.
 */
package com.music.player.feature.player.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;

import androidx.media.session.MediaButtonReceiver;

import com.music.player.app.MusicPlayerApplication;
import com.music.player.caller.playback.PlaybackProvider;

import app.core.ActionConstants;
import app.core.AppLog;
import app.core.FileSystemPaths;
import app.core.PermissionHelper;
import app.core.HeadsetNotifier;
import app.core.ServiceLauncher;
import app.core.ReceiverGuard;
import app.core.ThreadPools;

public class PlayerMediaButtonReceiver extends MediaButtonReceiver {

   /**
    * Releases counted in the current burst of presses; the handler sets it back to 0 after each
    * dispatch.
    */
   private static int clickCount = 0;
   /**
    * Uptime in milliseconds of the first down of the current press; the ACTION_UP branch uses it
    * to measure a hold.
    */
   private static long lastKeyDownTime = 0L;
   /**
    * One handler for all receivers, so message 777 works as a single debounce timer across them.
    */
   private static MediaButtonHandler mediaButtonHandler = new MediaButtonHandler();

   private static class MediaButtonHandler extends Handler {
      @Override
      public void handleMessage(Message msg) {
         Context context = MusicPlayerApplication.getContext();
         synchronized (PlayerMediaButtonReceiver.class) {
         if (context != null) {
            String action = PlayerMediaButtonReceiver.clickCount == 1 ? ActionConstants.ACTION_PLAY_PAUSE : (PlayerMediaButtonReceiver.clickCount == 2 ? ActionConstants.ACTION_NEXT : (PlayerMediaButtonReceiver.clickCount >= 3 ? ActionConstants.ACTION_PREVIOUS : null));
            if (action != null) {
               Class<?> cls = PlaybackProvider.findClass("LarkPlayerMediaButtonReceiver#handleMessage");
               Intent intent = new Intent(context, cls);
               intent.putExtra("media_button_type", action);
               intent.setAction(action);
               intent.putExtra("action_type", 101);
               // The action goes both in the intent action and in the media_button_type extra,
               // along with action_type 101.
               ServiceLauncher.launchService(context, intent, cls);
               AppLog.logInfo("MediaButtonReceiver", "i.getAction() = " + intent.getAction());
            }

            PlayerMediaButtonReceiver.clickCount = 0;
         }
         }
      }
   }

   /**
    * Removing any pending message first restarts the 500 ms window on each release, so the count
    * is dispatched only 500 ms after the last one. Example: releases at 0 and 300 ms fire once, at
    * 800 ms, with count 2.
    */
   private void scheduleClickTimeout() {
      if (mediaButtonHandler.hasMessages(777)) {
         mediaButtonHandler.removeMessages(777);
      }

      mediaButtonHandler.sendEmptyMessageDelayed(777, 500L);
   }

   /**
    * Returns true only for MEDIA_BUTTON, compared ignoring case; the key itself is handled later
    * on a background task.
    */
   private boolean handleMediaButtonIntent(Context context, Intent intent, String action) {
      if ("android.intent.action.MEDIA_BUTTON".equalsIgnoreCase(action)) {
         MusicPlayerApplication.runOnBackground(() -> {
            this.handleKeyEvent(intent, context, action);
         });
         return true;
      } else {
         return false;
      }
   }

    private void handleKeyEvent(Intent intent, Context context, String action) {
        KeyEvent event = intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
        if (event == null) {
            return;
        }

        if (event.getKeyCode() != KeyEvent.KEYCODE_HEADSETHOOK && event.getKeyCode() != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE && event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }

        // Without storage permission a reminder is shown and the key is dropped.
        if (!PermissionHelper.hasStoragePermission()) {
            HeadsetNotifier.INSTANCE.showReminder(context);
            return;
        }

        Intent startIntent = null;
        AppLog.logDebug("MediaButtonReceiver", "onReceive() event.getKeyCode() = " + event.getKeyCode());

        // Play/pause and hook keys only update the count and return; MEDIA_PLAY launches the play
        // action at once; pause, stop, next and previous build an intent that the code below
        // sends.
        switch(event.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_HEADSETHOOK:
               long now = SystemClock.uptimeMillis();
               switch(event.getAction()) {
                  // Only the first down (repeat count 0) sets
                  // the time, so a hold is measured from its start.
                  case KeyEvent.ACTION_DOWN:
                     if (event.getRepeatCount() <= 0) {
                        lastKeyDownTime = now;
                     }
                     break;
                  case KeyEvent.ACTION_UP:
                     synchronized (PlayerMediaButtonReceiver.class) {
                     ++clickCount;
                     // A hold of 1000 ms or more forces the count to 3; the timeout is scheduled either way.
                     if (FileSystemPaths.isLongPressEnabled() && now - lastKeyDownTime >= 1000) {
                        clickCount = 3;
                     } else {
                        AppLog.logDebug("MediaButtonReceiver", "onReceive() KeyEvent.ACTION_UP: ");
                     }
                     scheduleClickTimeout();
                     }
               }
               // Returning here skips aborting the broadcast and the service launch below, which
               // only the later key cases reach.
               return;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
               Class<?> playCls = PlaybackProvider.findClass("LarkPlayerMediaButtonReceiver#handleAndroidIntent->MEDIA_PLAY");
               Intent playIntent = new Intent(context, playCls);
               playIntent.setAction(ActionConstants.ACTION_PLAY);
               ServiceLauncher.launchService(context, playIntent, playCls);
               return;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
               startIntent = new Intent(ActionConstants.ACTION_PAUSE);
               break;
            case KeyEvent.KEYCODE_MEDIA_STOP:
               startIntent = new Intent(ActionConstants.ACTION_STOP);
               break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
               startIntent = new Intent(ActionConstants.ACTION_NEXT);
               break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
               startIntent = new Intent(ActionConstants.ACTION_PREVIOUS);
         }

         // Aborting an ordered broadcast keeps receivers of lower priority from getting this key.
         if (this.isOrderedBroadcast()) {
            this.abortBroadcast();
         }

         Class<?> cls = PlaybackProvider.findClass("LarkPlayerMediaButtonReceiver#handleAndroidIntent->MEDIA_OTHER");
         // A key code with no case here leaves startIntent null, so no service is launched, though
         // the broadcast was still aborted.
         if (startIntent != null) {
            String buttonType = startIntent.getAction();
            Intent serviceIntent = new Intent(context, cls);
            serviceIntent.putExtra("media_button_type", buttonType);
            // The mapped button type is the action the service handles; the extra keeps it too.
            serviceIntent.setAction(buttonType);
            serviceIntent.putExtra("action_type", 101);
            serviceIntent.putExtra("action_cur_play_pos", "widget");
            ServiceLauncher.launchService(context, serviceIntent, cls);
         }
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      if (intent == null) {
         return;
      } else if (ReceiverGuard.isBlocked(context)) {
         return;
      } else {
         String action = intent.getAction();
         ThreadPools.executeTask(() -> {
            this.dispatchMediaButton(context, intent, action);
         });
      }
   }

   /**
    * Runs on the thread pool; handleMediaButtonIntent then moves the key handling to
    * MusicPlayerApplication.runOnBackground, and its boolean result is not read here.
    */
   private void dispatchMediaButton(Context context, Intent intent, String action) {
      this.handleMediaButtonIntent(context, intent, action);
   }
}
