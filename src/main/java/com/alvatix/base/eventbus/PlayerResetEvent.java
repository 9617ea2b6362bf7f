/*
 * Parcelable event that carries no data. writeToParcel writes nothing and the Parcel constructor
 * reads nothing, so passing it through a parcel leaves the parcel position unchanged.
 */
package com.alvatix.base.eventbus;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayerResetEvent implements Parcelable {
    public PlayerResetEvent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected PlayerResetEvent(Parcel in) {
    }

    /**
     * Rebuilds the event from a parcel without reading anything from it.
     */
    public static final Parcelable.Creator<PlayerResetEvent> CREATOR = new Parcelable.Creator<PlayerResetEvent>() {
        @Override
        public PlayerResetEvent createFromParcel(Parcel source) {
            return new PlayerResetEvent(source);
        }

        @Override
        public PlayerResetEvent[] newArray(int size) {
            return new PlayerResetEvent[size];
        }
    };
}
