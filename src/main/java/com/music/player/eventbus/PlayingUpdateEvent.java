/*
 * Event without data: it writes nothing to a parcel and reads nothing back, so every instance has
 * the same content as any other.
 */
package com.music.player.eventbus;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayingUpdateEvent implements Parcelable {


    public PlayingUpdateEvent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Reads nothing, mirroring writeToParcel; any future field must be written and read in the
     * same order.
     */
    protected PlayingUpdateEvent(Parcel in) {
    }

    public static final Creator<PlayingUpdateEvent> CREATOR = new Creator<PlayingUpdateEvent>() {
        @Override
        public PlayingUpdateEvent createFromParcel(Parcel source) {
            return new PlayingUpdateEvent(source);
        }

        @Override
        public PlayingUpdateEvent[] newArray(int size) {
            return new PlayingUpdateEvent[size];
        }
    };
}
