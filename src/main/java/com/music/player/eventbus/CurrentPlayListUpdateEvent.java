/*
 * Describes a playlist update by id, name, source, count and source id, and can travel either
 * through Java serialization or as a Parcelable. The parcel layout is three strings, one int, then
 * one string, so writeToParcel and the protected constructor must list the fields in exactly the
 * same order.
 */
package com.music.player.eventbus;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CurrentPlayListUpdateEvent implements Serializable, Parcelable {

    public String playlistId; //playlistId
    public String playlistName; //名称
    public String source; //来源
    public int playlistCount;
    public String sourceId;

    public CurrentPlayListUpdateEvent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.playlistId);
        dest.writeString(this.playlistName);
        dest.writeString(this.source);
        dest.writeInt(this.playlistCount);
        dest.writeString(this.sourceId);
    }

    /**
     * Reads must follow the write order exactly: playlistId, playlistName, source, playlistCount,
     * sourceId. A new field has to go at the same position in both methods, or every later value
     * is read from the wrong slot.
     */
    protected CurrentPlayListUpdateEvent(Parcel in) {
        this.playlistId = in.readString();
        this.playlistName = in.readString();
        this.source = in.readString();
        this.playlistCount = in.readInt();
        this.sourceId = in.readString();
    }

    public static final Creator<CurrentPlayListUpdateEvent> CREATOR = new Creator<CurrentPlayListUpdateEvent>() {
        @Override
        public CurrentPlayListUpdateEvent createFromParcel(Parcel source) {
            return new CurrentPlayListUpdateEvent(source);
        }

        @Override
        public CurrentPlayListUpdateEvent[] newArray(int size) {
            return new CurrentPlayListUpdateEvent[size];
        }
    };
}
