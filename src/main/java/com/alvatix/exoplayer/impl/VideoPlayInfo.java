/*
 * Carries what the player keeps about one video: where to load it (URL, content Uri, file type),
 * what to show (titles, channel, thumbnail), how to start (position, play-when-ready, auto start),
 * plus log flags and timing counters for each playback. The same object moves between components
 * as a Parcel and is stored as a database row through DatabaseRecord. The Parcel path writes
 * nearly every field in a fixed order that the Parcel constructor replays, while the database path
 * keeps only a smaller subset of columns. reset() clears the counters and flags of one playback
 * attempt and restamps the start time.
 */
package com.alvatix.exoplayer.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import app.core.DatabaseRecord;

public class VideoPlayInfo extends DatabaseRecord implements Parcelable {

    /**
     * 视频地址
     */
    public String videoUrl;
    public Uri contentUri;
    public long position = 0L;
    public boolean resetPlayer = true;
    public boolean playWhenReady = true;
    public String mediaTitle;
    /**
     * Defaults to an empty string rather than null, and toContentValues writes it to the pos
     * column.
     */
    public String pos = "";
    public long startPlayTime = 0L;
    public int retryTime = 0;

    public boolean autoStart=true;
    public boolean keepAwake=false;

    public String fileUrl;
    public String source;
    public String operationSource;
    public String videoId;
    public String channelName;
    public String channelId;
    public String thumbnailUrl;
    public String description;
    public String title;
    public String infoName;
    public String extraOne, extraTwo, extraThree, extraFour, extraFive, extraSix, extraSeven;

    public int extraCount;
    /**
     * Bit 2 (value 4) marks a vertical screen and is set or cleared by setScreenFlag; other bits
     * are only carried along by this class.
     */
    public int screenMode = 0;
    public boolean hasLogPrepare = false;
    public boolean hasLogStart = false;
    public boolean hasLogStop = false;
    public boolean hasLogError = false;
    public VideoDetailInfo detailInfo;
    public int seekTimes = 0;
    public long bufferDuration;
    public String playerName;
    public String playerInfo;
    public long timeOne, timeTwo, timeThree;
    /**
     * Private, so only parcelling and reset touch them; reset clears hasLogFlagTwo but leaves
     * hasLogFlagOne as it was.
     */
    private boolean hasLogFlagOne, hasLogFlagTwo;
    public long bufferTime = 0L; // 卡顿开始时间
    private long lastBufferTime = 0L; // 上一次卡顿的时间
    public long pausedTime = 0L; // 暂停时间
    public long playedTime = 0L; // 播放总时间
    public static int defaultFileType;
    /**
     * The initializer reads defaultFileType when each object is built, so changing the static
     * value affects only objects created afterwards; the three-argument and Parcel constructors
     * overwrite it anyway.
     */
    public int fileType = defaultFileType;
    public String referrerUrl;
    /** Set when the item is an online (web) media rather than a local file. */
    public boolean webMedia;

    /**
     * webMedia is neither parcelled nor persisted, so a copy made through either path has it
     * false.
     */
    public void setWebMedia(boolean webMedia) {
        this.webMedia = webMedia;
    }

    public String mediaType;
    public boolean isLive;

    /**
     * All other fields keep their declared defaults, such as playWhenReady and autoStart true and
     * position 0.
     */
    public VideoPlayInfo(String url, Uri contentUri, int fileType) {
        this.videoUrl = url;
        this.contentUri = contentUri;
        this.fileType = fileType;
    }

    public VideoPlayInfo() {
    }

    public void setScreenFlag(boolean isVertical){
        // 100 竖屏
        final int isCurrentVertical = (screenMode & 1 << 2);
        // Because shift binds tighter than &, the test above looks at bit 2 (value 4) alone. The
        // bit is flipped with XOR only when it differs from isVertical, so other bits survive; for
        // example screenMode 1 with isVertical true becomes 1 ^ 4 = 5, and a second call with true
        // leaves 5.
        if((isCurrentVertical > 0) == isVertical){
            return;
        }
        screenMode = screenMode ^(1 << 2);
    }

    /**
     * clear data params.
     */
    public void reset() {
        // elapsedRealtime counts from boot and keeps running in deep sleep, so later differences
        // against startPlayTime ignore wall-clock changes. hasLogPrepare, hasLogFlagOne,
        // retryTime, position, pausedTime and playedTime are not cleared and keep their values.
        startPlayTime = SystemClock.elapsedRealtime();

        hasLogStart = false;
        hasLogStop = false;
        hasLogError = false;
        seekTimes = 0;
        bufferDuration = 0;
        timeOne = 0;
        timeTwo = 0;
        timeThree = 0;
        bufferTime = 0L;
        lastBufferTime = 0L;
        hasLogFlagTwo = false;
    }

    @Override
    public String toString() {
        // Lists only a subset: titles, channel data, extras, timeOne to timeThree and the pause
        // and buffer start times are left out.
        return "VideoPlayInfo{" +
                "videoUrl='" + videoUrl + '\'' +
                ", contentUri=" + contentUri +
                ", position=" + position +
                ", resetPlayer=" + resetPlayer +
                ", playWhenReady=" + playWhenReady +
                ", pos='" + pos + '\'' +
                ", startPlayTime=" + startPlayTime +
                ", retryTime=" + retryTime +
                ", fileUrl='" + fileUrl + '\'' +
                ", source='" + source + '\'' +
                ", operationSource='" + operationSource + '\'' +
                ", mediaType='" + mediaType + '\'' +
                ", hasLogStart=" + hasLogStart +
                ", hasLogStop=" + hasLogStop +
                ", hasLogError=" + hasLogError +
                ", seekTimes=" + seekTimes +
                ", bufferDuration=" + bufferDuration +
                ", playedTime=" + playedTime +
                ", fileType=" + fileType +
                '}';
    }


    /**
     * Required by Parcelable; createFromParcel delegates to the protected Parcel constructor,
     * which reads the values back in write order.
     */
    public static final Creator<VideoPlayInfo> CREATOR = new Creator<VideoPlayInfo>() {
        @Override
        public VideoPlayInfo createFromParcel(Parcel in) {
            return new VideoPlayInfo(in);
        }

        @Override
        public VideoPlayInfo[] newArray(int size) {
            return new VideoPlayInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the Parcel constructor exactly. Values carry no tags, so
        // adding, removing or moving one write without the same change in the reader shifts every
        // later value. operationSource is not written, so a copy read back has operationSource
        // null.
        dest.writeString(videoUrl);
        dest.writeLong(position);
        dest.writeByte((byte) (resetPlayer ? 1 : 0));
        dest.writeByte((byte) (playWhenReady ? 1 : 0));
        dest.writeString(mediaTitle);
        dest.writeString(pos);
        dest.writeLong(startPlayTime);
        dest.writeInt(retryTime);
        dest.writeString(fileUrl);
        dest.writeString(source);
        dest.writeString(videoId);
        dest.writeString(channelName);
        dest.writeString(channelId);
        dest.writeString(thumbnailUrl);
        dest.writeString(description);
        dest.writeString(title);
        dest.writeString(infoName);
        dest.writeString(extraOne);
        dest.writeString(extraTwo);
        dest.writeString(extraThree);
        dest.writeString(mediaType);
        dest.writeByte(isLive ? (byte) 1 : 0);
        dest.writeString(extraFour);
        dest.writeString(extraFive);
        dest.writeString(extraSix);
        dest.writeInt(extraCount);
        dest.writeInt(screenMode);
        dest.writeByte(hasLogPrepare ? (byte) 1 : 0);
        dest.writeByte(hasLogStart ? (byte) 1 : 0);
        dest.writeByte(hasLogStop ? (byte) 1 : 0);
        dest.writeByte(hasLogError ? (byte) 1 : 0);
        // writeParcelable records the class name ahead of the data, or a null marker when
        // detailInfo is null, which readParcelable turns back into null.
        dest.writeParcelable(detailInfo, flags);
        dest.writeInt(this.seekTimes);
        dest.writeLong(this.bufferDuration);
        dest.writeString(this.playerName);
        dest.writeString(playerInfo);
        dest.writeLong(this.timeOne);
        dest.writeLong(this.timeTwo);
        dest.writeLong(this.timeThree);
        dest.writeByte((byte) (this.hasLogFlagOne ? 1 : 0));
        dest.writeByte((byte) (this.hasLogFlagTwo ? 1 : 0));
        dest.writeLong(this.bufferTime);
        dest.writeLong(this.lastBufferTime);
        dest.writeLong(this.pausedTime);
        dest.writeLong(this.playedTime);
        dest.writeString(this.extraSeven);
        dest.writeString(this.referrerUrl);

        // contentUri must be non-null at this point because its string form is written; the reader
        // rebuilds it with Uri.parse.
        dest.writeString(contentUri.toString());
        dest.writeByte(autoStart ? (byte) 1 : 0);
        dest.writeByte(keepAwake ? (byte) 1 : 0);
        dest.writeInt(fileType);
    }

    @Override
    public int describeContents() {
        // 0 means the written data holds no file descriptors.
        return 0;
    }

    /**
     * Reads in exactly the order writeToParcel writes; webMedia, which is not written, stays
     * false.
     */
    protected VideoPlayInfo(Parcel in) {
        videoUrl = in.readString();
        position = in.readLong();
        resetPlayer = in.readByte() != 0;
        playWhenReady = in.readByte() != 0;
        mediaTitle = in.readString();
        pos = in.readString();
        startPlayTime = in.readLong();
        retryTime = in.readInt();
        fileUrl = in.readString();
        source = in.readString();
        videoId = in.readString();
        channelName = in.readString();
        channelId = in.readString();
        thumbnailUrl = in.readString();
        description = in.readString();
        title = in.readString();
        infoName = in.readString();
        extraOne = in.readString();
        extraTwo = in.readString();
        extraThree = in.readString();
        mediaType=in.readString();
        isLive = in.readByte() != 0;
        extraFour = in.readString();
        extraFive = in.readString();
        extraSix = in.readString();
        extraCount = in.readInt();
        screenMode = in.readInt();
        hasLogPrepare = in.readByte() != 0;
        hasLogStart = in.readByte() != 0;
        hasLogStop = in.readByte() != 0;
        hasLogError = in.readByte() != 0;
        // Passing the VideoDetailInfo class loader lets the Parcel find that class when it
        // instantiates the stored object.
        detailInfo=in.readParcelable(VideoDetailInfo.class.getClassLoader());
        this.seekTimes = in.readInt();
        this.bufferDuration = in.readLong();
        this.playerName = in.readString();
        this.playerInfo = in.readString();
        this.timeOne = in.readLong();
        this.timeTwo = in.readLong();
        this.timeThree = in.readLong();
        this.hasLogFlagOne = in.readByte() != 0;
        this.hasLogFlagTwo = in.readByte() != 0;
        this.bufferTime = in.readLong();
        this.lastBufferTime = in.readLong();
        this.pausedTime = in.readLong();
        this.playedTime = in.readLong();
        this.extraSeven = in.readString();
        this.referrerUrl = in.readString();
        // Uri.parse does not validate its input, so whatever string was written comes back as a
        // Uri.
        this.contentUri = Uri.parse(in.readString());
        this.autoStart=in.readByte() != 0;
        this.keepAwake=in.readByte() != 0;
        this.fileType = in.readInt();
    }

    @Override
    public void toContentValues(ContentValues values) {
        // Adds only these columns on top of the base record's values; each column name must match
        // the one readFrom looks up.
        super.toContentValues(values);
        values.put("video_url", videoUrl);
        values.put("retryTime", retryTime);
        values.put("screenMode", screenMode);
        values.put("pos", pos);
        values.put("player_info", playerInfo);
        values.put("source", source);
        values.put("referrer_url", referrerUrl);
        // contentUri must be non-null here as well, since its string form is stored.
        values.put("content_uri", contentUri.toString());
        values.put("info_name", infoName);
        values.put("file_url", fileUrl);
        values.put("played_time", playedTime);
        // startPlayTime is stored under the trigger_time column.
        values.put("trigger_time", startPlayTime);
        // The boolean is stored as 1 or 0, and readFrom treats only 1 as true.
        values.put("playing_flag", playWhenReady);
    }

    @Override
    public void readFrom(Cursor c) {
        super.readFrom(c);
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so the
        // cursor must include every column toContentValues writes; fields with no column keep
        // their current values.
        videoUrl = c.getString(c.getColumnIndexOrThrow("video_url"));
        retryTime = c.getInt(c.getColumnIndexOrThrow("retryTime"));
        screenMode = c.getInt(c.getColumnIndexOrThrow("screenMode"));
        pos = c.getString(c.getColumnIndexOrThrow("pos"));
        playerInfo = c.getString(c.getColumnIndexOrThrow("player_info"));
        source = c.getString(c.getColumnIndexOrThrow("source"));
        referrerUrl = c.getString(c.getColumnIndexOrThrow("referrer_url"));
        contentUri = Uri.parse((c.getString(c.getColumnIndexOrThrow("content_uri"))));
        infoName = c.getString(c.getColumnIndexOrThrow("info_name"));
        fileUrl = c.getString(c.getColumnIndexOrThrow("file_url"));
        startPlayTime = c.getLong(c.getColumnIndexOrThrow("trigger_time"));
        playedTime = c.getLong(c.getColumnIndexOrThrow("played_time"));
        playWhenReady = c.getInt(c.getColumnIndexOrThrow("playing_flag")) == 1;

    }
}
