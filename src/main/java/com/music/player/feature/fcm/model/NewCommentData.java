/*
 * Gson-mapped payload describing a new comment on a video, with sender details, video links, a
 * comment snapshot and a time. Validity needs five string fields to be non-empty. The avatar URL,
 * the thumbnail URL and commentTime are not checked, so a missing comment_time stays 0.
 */
package com.music.player.feature.fcm.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public final class NewCommentData extends PayloadExtraDataBase {

    @SerializedName("from_user_name")
    public String fromUserName;

    @SerializedName("from_user_id")
    public String fromUserId;

    @SerializedName("from_user_avatar_url")
    public String fromUserAvatarUrl;

    @SerializedName("video_thumbnail_url")
    public String videoThumbnailUrl;

    @SerializedName("video_url")
    public String videoUrl;

    /**
     * The Java name differs from its JSON key "video_id".
     */
    @SerializedName("video_id")
    public String fromVideoId;

    @SerializedName("comment_time")
    public long commentTime;

    @SerializedName("comment_snapshot")
    public String commentSnapshot;

    @Override
    public PayloadDataType getType() {
        return PayloadDataType.NEW_COMMENT;
    }

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(fromUserName)
                && !TextUtils.isEmpty(fromUserId)
                && !TextUtils.isEmpty(fromVideoId)
                && !TextUtils.isEmpty(videoUrl)
                && !TextUtils.isEmpty(commentSnapshot);
    }
}
