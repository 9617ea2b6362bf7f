/*
 * A field-less Parcelable event whose type alone is the signal; writeToParcel writes nothing and
 * the Parcel constructor reads nothing.
 */
package com.music.player.eventbus;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateMusicProfileEvent implements Parcelable {
    public static final Creator<UpdateMusicProfileEvent> CREATOR = new Creator<UpdateMusicProfileEvent>() {
        @Override
        public UpdateMusicProfileEvent createFromParcel(Parcel in) {
            return new UpdateMusicProfileEvent(in);
        }

        @Override
        public UpdateMusicProfileEvent[] newArray(int size) {
            return new UpdateMusicProfileEvent[size];
        }
    };

    /**
     * Posting the event directly needs only this constructor; the Parcel one is for CREATOR.
     */
    public UpdateMusicProfileEvent() {
    }

    protected UpdateMusicProfileEvent(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
