/*
 * Marker event with no payload: it implements Parcelable but writes nothing and reads nothing, so
 * every instance crosses a parcel with the same empty content.
 */
package com.music.player.eventbus;

import android.os.Parcel;
import android.os.Parcelable;

public class AudioFolderRefreshEvent implements Parcelable {

    public AudioFolderRefreshEvent(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Reads nothing, which matches the empty writeToParcel; CREATOR builds each instance through
     * this constructor.
     */
    protected AudioFolderRefreshEvent(Parcel in) {
    }

    public static final Creator<AudioFolderRefreshEvent> CREATOR = new Creator<AudioFolderRefreshEvent>() {
        @Override
        public AudioFolderRefreshEvent createFromParcel(Parcel source) {
            return new AudioFolderRefreshEvent(source);
        }

        @Override
        public AudioFolderRefreshEvent[] newArray(int size) {
            return new AudioFolderRefreshEvent[size];
        }
    };
}
