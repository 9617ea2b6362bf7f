/*
 * Signal event with no data; its Parcelable methods write and read nothing, so it crosses a parcel
 * as its type alone.
 */
package com.music.player.eventbus;

import android.os.Parcel;
import android.os.Parcelable;

public class ListShowEvent implements Parcelable {

    public ListShowEvent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Reads nothing, matching writeToParcel; CREATOR builds every instance through this
     * constructor.
     */
    protected ListShowEvent(Parcel in) {
    }

    public static final Creator<ListShowEvent> CREATOR = new Creator<ListShowEvent>() {
        @Override
        public ListShowEvent createFromParcel(Parcel source) {
            return new ListShowEvent(source);
        }

        @Override
        public ListShowEvent[] newArray(int size) {
            return new ListShowEvent[size];
        }
    };
}
