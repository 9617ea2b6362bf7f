/*
 * Receives FCM messages and token updates. onMessageReceived parses each message into a
 * PushPayload. An unparseable message is reported together with a readable description of it; a
 * parsed one goes to a processor chosen by its payload type. onNewToken stores each new token and
 * reports it to the token reporter, the analytics profile and the user profile. handleActionIntent
 * lets callers route an "action_intent" string extra through ActionUrlHandler.
 */
package com.music.player.feature.fcm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.music.player.feature.fcm.model.PayloadDataType;
import com.music.player.feature.fcm.processor.PushProcessor;
import com.music.player.log.UserProfileUpdate;

import java.util.Map;

import org.json.JSONObject;

import app.core.ActionUrlHandler;
import app.core.AppLog;
import app.core.AppPrefs;
import app.core.FcmTokenReporter;
import app.core.LocalNotificationProcessor;
import app.core.NotificationPushProcessor;
import app.core.PushPayload;
import app.core.SensorAnalyticsTracker;
import app.core.SilentPushProcessor;

public class FcmService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Unlike FcmInstanceIdService.saveFcmToken, there is no comparison with the stored token,
        // so every callback saves and re-reports.
        AppPrefs.setFcmToken(token);
        FcmTokenReporter.getInstance().report();
        SensorAnalyticsTracker.getTracker().profileSet("fcm_token", token);
        UserProfileUpdate.INSTANCE.reportFcmTokenChange(token);
    }

    public static boolean handleActionIntent(Context context, Intent intent) {
        String action = intent == null ? null : intent.getStringExtra("action_intent");
        // A null intent and a missing or empty extra both return false, meaning nothing was
        // handled.
        if (TextUtils.isEmpty(action)) {
            return false;
        } else {
            return ActionUrlHandler.handleActionUrl(context, "", action);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage == null) {
            return;
        }

        logRemoteMessage(remoteMessage);
        PushPayload pushData = PushPayload.parse(remoteMessage);
        // A null parse result means the message is unusable; it is reported under the "other" tag
        // with its full description and then dropped.
        if (pushData == null) {
            AppLog.reportCaughtWithTag(
                    new RuntimeException("RemoteMessage is invalid. RemoteMessage: " + describeMessage(remoteMessage)),
                    "other");
            return;
        }

        PushProcessor processor = createProcessor(this, pushData);
        processor.process();
    }

    static PushProcessor createProcessor(Context context, PushPayload payload) {
        // Only NOTIFICATION and LOCAL_NOTIFICATION get dedicated processors; every other type,
        // including NEW_COMMENT, INTENT or a null type, goes to SilentPushProcessor.
        if (PayloadDataType.NOTIFICATION == payload.getType()) {
            return new NotificationPushProcessor(context, payload);
        } else if (PayloadDataType.LOCAL_NOTIFICATION == payload.getType()) {
            return new LocalNotificationProcessor(context, payload);
        } else {
            return new SilentPushProcessor(context, payload);
        }
    }

    /**
     * @param remoteMessage A RemoteMessage.
     * @return A human readable description of the message, including the message data and message notification.
     */
    private static String describeMessage(@NonNull RemoteMessage remoteMessage) {
        StringBuilder description = new StringBuilder();
        // Missing fields are appended as "null", and the sent time is printed as a raw millisecond
        // number.
        description.append("From: ").append(remoteMessage.getFrom())
                .append(", To: ").append(remoteMessage.getTo())
                .append(", CollapseKey: ").append(remoteMessage.getCollapseKey())
                .append(", MessageId: ").append(remoteMessage.getMessageId())
                .append(", MessageType: ").append(remoteMessage.getMessageType())
                .append(", SentTime: ").append(remoteMessage.getSentTime())
                .append(", Ttl: ").append(remoteMessage.getTtl());

        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            description.append(", Message Notification Title: ")
                    .append(notification.getTitle())
                    .append(", Message Notification Body: ")
                    .append(notification.getBody());
        }

        Map<String, String> data = remoteMessage.getData();
        if (data != null) {
            // The data map is rendered as JSON, so {k=v} appears as {"k":"v"}.
            description.append(", Message data payload: ").append(new JSONObject(data).toString());
        }
        return description.toString();
    }

    private static void logRemoteMessage(RemoteMessage remoteMessage) {
    }


}
