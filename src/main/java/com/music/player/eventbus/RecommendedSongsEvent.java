/*
 * Signal event with no payload; its Parcelable methods write nothing and read nothing, so
 * receivers can act only on the event type.
 */
package com.music.player.eventbus;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendedSongsEvent implements Parcelable {

    public RecommendedSongsEvent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Matches the empty writeToParcel; CREATOR calls it to rebuild an instance from a parcel.
     */
    protected RecommendedSongsEvent(Parcel in) {
    }

    public static final Creator<RecommendedSongsEvent> CREATOR = new Creator<RecommendedSongsEvent>() {
        @Override
        public RecommendedSongsEvent createFromParcel(Parcel source) {
            return new RecommendedSongsEvent(source);
        }

        @Override
        public RecommendedSongsEvent[] newArray(int size) {
            return new RecommendedSongsEvent[size];
        }
    };
}
