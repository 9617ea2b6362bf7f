/*
 * Field-less event whose Parcelable implementation writes and reads nothing, so receivers can act
 * only on its type.
 */
package com.music.player.eventbus;

import android.os.Parcel;
import android.os.Parcelable;

public class FirebaseUpdateEvent implements Parcelable {

    public FirebaseUpdateEvent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }


    /**
     * Consumes nothing from the parcel, which keeps it in step with the empty writeToParcel; the
     * CREATOR below relies on this constructor.
     */
    protected FirebaseUpdateEvent(Parcel in) {
    }

    public static final Creator<FirebaseUpdateEvent> CREATOR = new Creator<FirebaseUpdateEvent>() {
        @Override
        public FirebaseUpdateEvent createFromParcel(Parcel source) {
            return new FirebaseUpdateEvent(source);
        }

        @Override
        public FirebaseUpdateEvent[] newArray(int size) {
            return new FirebaseUpdateEvent[size];
        }
    };

}
