/*
 * Parcelable holder for a video creator's profile data: identity, display strings, two flags and
 * three counters. The fields are private, and in this class they are filled only by the Parcel
 * constructor. writeToParcel and that constructor must keep the same field order.
 */
package com.alvatix.exoplayer.impl;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoCreator implements Parcelable {

    private String creatorId;
    private String creatorName;
    private String avatarUrl;
    private String profileUrl;
    private String signature;
    private boolean verified;
    private boolean followed;
    private long followerCount;
    private long videoCount;
    private long likeCount;

    /**
     * Leaves strings null, flags false and counters zero.
     */
    public VideoCreator() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.creatorId);
        dest.writeString(this.creatorName);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.profileUrl);
        dest.writeString(this.signature);
        // Booleans are written as one byte, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte(this.verified ? (byte) 1 : (byte) 0);
        dest.writeByte(this.followed ? (byte) 1 : (byte) 0);
        dest.writeLong(this.followerCount);
        dest.writeLong(this.videoCount);
        dest.writeLong(this.likeCount);
    }

    public VideoCreator(Parcel in) {
        this.creatorId = in.readString();
        this.creatorName = in.readString();
        this.avatarUrl = in.readString();
        this.profileUrl = in.readString();
        this.signature = in.readString();
        this.verified = in.readByte() != 0;
        this.followed = in.readByte() != 0;
        // Counts are read as longs in the order followerCount, videoCount, likeCount, matching the
        // writer.
        this.followerCount = in.readLong();
        this.videoCount = in.readLong();
        this.likeCount = in.readLong();
    }

    /**
     * Used by Android to recreate instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<VideoCreator> CREATOR = new Parcelable.Creator<VideoCreator>() {
        @Override
        public VideoCreator createFromParcel(Parcel source) {
            return new VideoCreator(source);
        }

        @Override
        public VideoCreator[] newArray(int size) {
            return new VideoCreator[size];
        }
    };
}
