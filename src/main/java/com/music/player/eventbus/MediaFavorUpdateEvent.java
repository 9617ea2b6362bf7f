/*
 * Wraps a single MediaWrapper and parcels it as a nested object through writeParcelable, so a null
 * reference round-trips as null.
 */
package com.music.player.eventbus;

import android.os.Parcel;
import android.os.Parcelable;

import com.music.player.media.MediaWrapper;

public class MediaFavorUpdateEvent implements Parcelable {

    public MediaWrapper media;

    public MediaFavorUpdateEvent(MediaWrapper media) {
        this.media = media;
    }

    protected MediaFavorUpdateEvent(Parcel in) {
        // writeParcelable stores the class name before the data, so readParcelable needs a class
        // loader that can find MediaWrapper to rebuild it.
        this.media = in.readParcelable(MediaWrapper.class.getClassLoader());
    }

    public static final Creator<MediaFavorUpdateEvent> CREATOR = new Creator<MediaFavorUpdateEvent>() {
        @Override
        public MediaFavorUpdateEvent createFromParcel(Parcel source) {
            return new MediaFavorUpdateEvent(source);
        }

        @Override
        public MediaFavorUpdateEvent[] newArray(int size) {
            return new MediaFavorUpdateEvent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags are passed through so the nested object sees the same write context.
        dest.writeParcelable(this.media, flags);
    }
}
