/*
 * Turns playback-control broadcasts into commands for the playback service. Seven transport
 * actions (play, play/pause, like, pause, next, previous, stop) are repackaged into a new intent
 * and passed straight to onStartCommand of the service that the constructor's PlaybackCallbacks
 * supplies. These actions do nothing when callbacks is null. ACTION_SERVICE instead starts
 * PlaybackService through ServiceLauncher with the received intent. The static factories add the
 * "position_source" and "action_type" extras that handleRemoteIntent reads back.
 */
package com.music.player.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.music.player.caller.playback.PlaybackProvider;
import com.music.player.feature.player.PlaybackService;

import app.core.ActionConstants;
import app.core.PlaybackCallbacks;
import app.core.ReceiverGuard;
import app.core.ServiceLauncher;

public class RemoteControlClientReceiver extends BroadcastReceiver {

    /**
     * May be null; handleRemoteIntent checks it before each use.
     */
    private PlaybackCallbacks callbacks;

    public RemoteControlClientReceiver(PlaybackCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * The intent carries only an action and a source extra and names no component, so any receiver
     * registered for that action gets it.
     */
    public static Intent createBroadcastIntent(Context context, String action, String source) {
        Intent broadcastIntent = new Intent(action);
        broadcastIntent.putExtra("position_source", source);
        return broadcastIntent;
    }

    /**
     * sourceType is sent as "action_type"; handleRemoteIntent copies it to the service intent only
     * when the extra is present.
     */
    public static Intent createActionIntent(Context context, String action, String source, int sourceType) {
        Intent intent = new Intent(action);
        intent.putExtra("position_source", source);
        intent.putExtra("action_type", sourceType);
        return intent;
    }

    private void handleRemoteIntent(Context context, Intent intent, String action) {
        if (ActionConstants.ACTION_PLAY.equals(action) || ActionConstants.ACTION_PLAY_PAUSE.equals(action) || ActionConstants.LIKE.equals(action)
                || ActionConstants.ACTION_PAUSE.equals(action)
                || ActionConstants.ACTION_NEXT.equals(action)
                || ActionConstants.ACTION_PREVIOUS.equals(action)
                || ActionConstants.ACTION_STOP.equals(action)) {
            Log.e("RemoteControlReceiver", "handleRemoteIntent action:" + action);
            Uri data = intent.getData();
            String positionSource = intent.getStringExtra("position_source");
            int actionType = intent.getIntExtra("action_type", 0);
            Class<?> playbackServiceCls = PlaybackProvider.findClass("RemoteControlClientReceiver#handleRemoteIntent");
            Intent launchIntent = new Intent(context, playbackServiceCls);
            launchIntent.setAction(action);
            // A "notification" source gives "notification_bar", but a widget data URI checked next
            // overwrites the same extra with "widget".
            if ("notification".equals(positionSource)) {
                launchIntent.putExtra("action_cur_play_pos", "notification_bar");
            }
            if (data != null && data.toString().equals("click_from_app_widget")) {
                launchIntent.setData(data);
                launchIntent.putExtra("action_cur_play_pos", "widget");
            }
            // The hasExtra check means the service never sees the default 0 when the sender did
            // not set action_type.
            if (intent.hasExtra("action_type")) {
                launchIntent.putExtra("action_type", actionType);
            }

            if (callbacks != null) {
                // The command is called directly rather than through startService, so it runs on
                // this thread with flags and startId of 0.
                callbacks.getService().onStartCommand(launchIntent, 0, 0);
            }
        } else if (ActionConstants.ACTION_SERVICE.equals(action)) {
            // The received intent is changed in place: widget data marks it "widget", and anything
            // else, including no data, marks it "notification_bar".
            if (intent.getData() != null && intent.getDataString().equals("click_from_app_widget")) {
                intent.putExtra("action_cur_play_pos", "widget");
            } else {
                intent.putExtra("action_cur_play_pos", "notification_bar");
            }
            Class<?> playbackServiceCls = PlaybackService.class;
            ServiceLauncher.startService(context, intent, playbackServiceCls);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        new StringBuilder().append("onReceive() intent = ").append(intent != null ? intent.toUri(Intent.URI_INTENT_SCHEME) : "null");
        if (intent == null) {
            return;
        }
        // Blocked contexts drop the broadcast before the action is read; a null action matches no
        // branch and is ignored.
        if (ReceiverGuard.isBlocked(context)) {
            return;
        }
        String action = intent.getAction();
        handleRemoteIntent(context, intent, action);
    }
}
