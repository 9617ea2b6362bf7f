/*
 * Payload-free signal object: its Parcelable methods write and read nothing, so any two instances
 * are interchangeable after parceling.
 */
package com.music.player.eventbus;

import android.os.Parcel;
import android.os.Parcelable;

public class DeletePlaylistEvent implements Parcelable {

    public DeletePlaylistEvent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Reads nothing because writeToParcel writes nothing; a field added later must be read here in
     * the order it is written.
     */
    protected DeletePlaylistEvent(Parcel in) {
    }

    public static final Creator<DeletePlaylistEvent> CREATOR = new Creator<DeletePlaylistEvent>() {
        @Override
        public DeletePlaylistEvent createFromParcel(Parcel source) {
            return new DeletePlaylistEvent(source);
        }

        @Override
        public DeletePlaylistEvent[] newArray(int size) {
            return new DeletePlaylistEvent[size];
        }
    };
}
