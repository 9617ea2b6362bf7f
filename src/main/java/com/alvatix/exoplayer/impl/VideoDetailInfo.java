/*
 * Mutable, Parcelable record of one video's details: origin identifiers, display text, media URL
 * and duration, counters, cover, creator, frame size, a start and end position, and optional
 * referral fields. writeToParcel and the Parcel constructor must visit fields in exactly the same
 * order, which differs from the declaration order. toString prints most fields.
 */
package com.alvatix.exoplayer.impl;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class VideoDetailInfo implements Parcelable {

    /**
     * Public fields are assigned directly by callers; the class has no setters or validation.
     */
    public String videoId;
    public String snaplistId;
    public String specialId;
    public String feedSourceId;
    public String pos;
    @Deprecated
    public String serverTag;
    public String category;
    public String author;
    public String title;
    public String videoUrl;
    public @NonNull
    String duration;
    public long viewCount;
    public long likeCount;
    public long commentCount;
    public String cover;
    public String meta;
    public List<Object> tags;
    public String key;
    public boolean favorited;
    public String creatorId;
    public VideoCreator creator;

    /**
     * Frame size defaults to 1920 by 1080 for objects built with the no-argument constructor; the
     * Parcel constructor overwrites both with the parceled values.
     */
    public int width = 1920;
    public int height = 1080;

    public long startPosition;
    public long endPosition;

    @Nullable
    public String referUrl;
    @Nullable
    public String query;
    @Nullable
    public String cardPosition;

    public boolean downloaded;

    /**
     * Leaves every field at its default value except width and height.
     */
    public VideoDetailInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.videoId);
        dest.writeString(this.snaplistId);
        dest.writeString(this.specialId);
        dest.writeString(this.feedSourceId);
        dest.writeString(this.pos);
        dest.writeString(this.serverTag);
        // meta is written right after serverTag rather than in declaration order; the reader below
        // does the same, and both must change together.
        dest.writeString(this.meta);
        dest.writeString(this.category);
        dest.writeString(this.author);
        dest.writeString(this.title);
        dest.writeString(this.videoUrl);
        dest.writeString(this.duration);
        dest.writeLong(this.viewCount);
        dest.writeLong(this.likeCount);
        dest.writeLong(this.commentCount);
        dest.writeString(this.cover);
        dest.writeString(this.key);
        // Booleans are written as the ints 1 or 0 and read back as true only for exactly 1.
        dest.writeInt(this.favorited ? 1 : 0);
        dest.writeString(this.creatorId);
        // The creator is nested through its own Parcelable methods and may be null.
        dest.writeParcelable(this.creator, flags);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeLong(this.startPosition);
        dest.writeLong(this.endPosition);
        dest.writeString(this.referUrl);
        dest.writeString(this.query);
        dest.writeString(this.cardPosition);
        dest.writeInt(this.downloaded ? 1 : 0);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; any mismatch shifts every later
     * value.
     */
    protected VideoDetailInfo(Parcel in) {
        this.videoId = in.readString();
        this.snaplistId = in.readString();
        this.specialId = in.readString();
        this.feedSourceId = in.readString();
        this.pos = in.readString();
        this.serverTag = in.readString();
        this.meta = in.readString();
        this.category = in.readString();
        this.author = in.readString();
        this.title = in.readString();
        this.videoUrl = in.readString();
        this.duration = in.readString();
        this.viewCount = in.readLong();
        this.likeCount = in.readLong();
        this.commentCount = in.readLong();
        this.cover = in.readString();
        this.key = in.readString();
        this.favorited = in.readInt() == 1;
        this.creatorId = in.readString();
        // This class's loader is passed so the nested VideoCreator can be resolved when
        // unparceling.
        this.creator = in.readParcelable(getClass().getClassLoader());
        this.width = in.readInt();
        this.height = in.readInt();
        this.startPosition = in.readLong();
        this.endPosition = in.readLong();
        this.referUrl = in.readString();
        this.query = in.readString();
        this.cardPosition = in.readString();
        this.downloaded = in.readInt() == 1;
    }

    /**
     * Used by Android to rebuild instances from a Parcel; newArray only allocates an array of
     * nulls.
     */
    public static final Creator<VideoDetailInfo> CREATOR = new Creator<VideoDetailInfo>() {
        @Override
        public VideoDetailInfo createFromParcel(Parcel source) {
            return new VideoDetailInfo(source);
        }

        @Override
        public VideoDetailInfo[] newArray(int size) {
            return new VideoDetailInfo[size];
        }
    };

    @Override
    public String toString() {
        // tags is printed through List.toString; width, height and downloaded are not part of the
        // output.
        return "VideoDetailInfo{" +
                "key='" + key + '\'' +
                ", videoId='" + videoId + '\'' +
                ", snaplistId='" + snaplistId + '\'' +
                ", specialId='" + specialId + '\'' +
                ", feedSourceId='" + feedSourceId + '\'' +
                ", creatorId='" + creatorId + '\'' +
                ", pos='" + pos + '\'' +
                ", serverTag='" + serverTag + '\'' +
                ", category='" + category + '\'' +
                ", author='" + author + '\'' +
                ", title='" + title + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", duration='" + duration + '\'' +
                ", cover='" + cover + '\'' +
                ", meta='" + meta + '\'' +
                ", tag='" + tags + '\'' +
                ", isFavorited=" + favorited +
                ", startPosition=" + startPosition +
                ", endPosition=" + endPosition +
                ", referUrl='" + referUrl + '\'' +
                ", query='" + query + '\'' +
                ", cardPosition='" + cardPosition + '\'' +
                '}';
    }
}
