/*
 * Field-less event whose Parcelable methods write and read nothing, so only its class sets it
 * apart from other events.
 */
package com.music.player.eventbus;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayerCloseAdsEvent implements Parcelable {

    public PlayerCloseAdsEvent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Empty to match writeToParcel; CREATOR relies on it to build instances from a parcel.
     */
    protected PlayerCloseAdsEvent(Parcel in) {
    }

    public static final Creator<PlayerCloseAdsEvent> CREATOR = new Creator<PlayerCloseAdsEvent>() {
        @Override
        public PlayerCloseAdsEvent createFromParcel(Parcel source) {
            return new PlayerCloseAdsEvent(source);
        }

        @Override
        public PlayerCloseAdsEvent[] newArray(int size) {
            return new PlayerCloseAdsEvent[size];
        }
    };
}
