/*
 * A Parcelable event with no fields, whose type alone is the message. writeToParcel writes nothing
 * and the Parcel constructor reads nothing, so any field added later needs both sides updated in
 * the same order.
 */
package com.music.player.eventbus;

import android.os.Parcel;
import android.os.Parcelable;

public class StoragePermissionEvent implements Parcelable {
    public static final Creator<StoragePermissionEvent> CREATOR = new Creator<StoragePermissionEvent>() {
        @Override
        public StoragePermissionEvent createFromParcel(Parcel in) {
            return new StoragePermissionEvent(in);
        }

        @Override
        public StoragePermissionEvent[] newArray(int size) {
            return new StoragePermissionEvent[size];
        }
    };

    public StoragePermissionEvent() {
    }

    protected StoragePermissionEvent(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
