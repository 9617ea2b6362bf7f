/*
 * Standard notification payload that adds a title, body, icon and cover URL to the base display
 * settings. It is valid only with a non-empty title and body and a click_intent that parses into
 * an Intent. Whether its content type is supported is decided by PushContentType's known types.
 */
package com.music.player.feature.fcm.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.music.player.feature.fcm.PushContentType;

public final class NotificationData extends BaseNotificationData {

    @SerializedName("title")
    public String title;

    @SerializedName("body")
    public String body;

    @SerializedName("icon")
    public String icon;

    @SerializedName("cover_url")
    public String coverUrl;

    @Override
    public PayloadDataType getType() {
        return PayloadDataType.NOTIFICATION;
    }

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(body) && getIntent() != null;
    }

    @Override
    public boolean isSupportContentType() {
        return PushContentType.Companion.isKnownType(getPushContentType());
    }

    @Override
    public String toString() {
        // displayStyle and clickIntent are left out of this text.
        return "NotificationData{"
                + "title='" + title + '\''
                + ", body='" + body + '\''
                + ", icon='" + icon + '\''
                + ", coverUrl='" + coverUrl + '\''
                + ", shouldHeadUp=" + shouldHeadUp
                + '}';
    }
}
