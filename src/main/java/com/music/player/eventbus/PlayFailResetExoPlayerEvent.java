/*
 * Payload-free event: writeToParcel and the parcel constructor are both empty, so the type itself
 * is the only information it carries.
 */
package com.music.player.eventbus;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayFailResetExoPlayerEvent implements Parcelable {

    public PlayFailResetExoPlayerEvent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Nothing to read; if fields are ever added, this must stay in step with writeToParcel,
     * because reads must follow the write order.
     */
    protected PlayFailResetExoPlayerEvent(Parcel in) {
    }

    public static final Creator<PlayFailResetExoPlayerEvent> CREATOR = new Creator<PlayFailResetExoPlayerEvent>() {
        @Override
        public PlayFailResetExoPlayerEvent createFromParcel(Parcel source) {
            return new PlayFailResetExoPlayerEvent(source);
        }

        @Override
        public PlayFailResetExoPlayerEvent[] newArray(int size) {
            return new PlayFailResetExoPlayerEvent[size];
        }
    };
}
