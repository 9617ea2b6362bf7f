/*
 * A Parcelable holder for seven optional strings describing shared content, with public fields and
 * no checks, so any field may be null. The constructor that reads a Parcel and writeToParcel must
 * handle the fields in the same order, because a Parcel stores values by position and not by name.
 * CREATOR is the factory Android uses to rebuild instances and arrays from a Parcel.
 */
package com.music.player.feature.share;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareDetailInfo implements Parcelable{
    public String shareTitle;

    public String shareText;

    public String imageUrl;

    public String linkUrl;

    public String videoUrl;

    public String filePath;

    public String extraInfo;

    public ShareDetailInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareText);
        dest.writeString(this.imageUrl);
        dest.writeString(this.linkUrl);
        dest.writeString(this.videoUrl);
        dest.writeString(this.filePath);
        dest.writeString(this.extraInfo);
    }

    /**
     * Reads must follow the write order exactly; a field added to only one of the two methods
     * shifts every later value.
     */
    protected ShareDetailInfo(Parcel in) {
        this.shareTitle = in.readString();
        this.shareText = in.readString();
        this.imageUrl = in.readString();
        this.linkUrl = in.readString();
        this.videoUrl = in.readString();
        this.filePath = in.readString();
        this.extraInfo = in.readString();
    }

    public static final Creator<ShareDetailInfo> CREATOR = new Creator<ShareDetailInfo>() {
        @Override
        public ShareDetailInfo createFromParcel(Parcel source) {
            return new ShareDetailInfo(source);
        }

        @Override
        public ShareDetailInfo[] newArray(int size) {
            return new ShareDetailInfo[size];
        }
    };
}
