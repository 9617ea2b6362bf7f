/*
 * Holds the Uris of media items to delete and parcels them as a typed list, which is rebuilt
 * through Uri.CREATOR.
 */
package com.music.player.eventbus;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DeleteMediaItemsEvent implements Parcelable {


    /**
     * The constructor stores the list it is given directly rather than building a new one.
     */
    public List<Uri> uris;

    public DeleteMediaItemsEvent(List<Uri> uris) {
        this.uris = uris;
    }

    protected DeleteMediaItemsEvent(Parcel in) {
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        this.uris = in.createTypedArrayList(Uri.CREATOR);
    }

    public static final Creator<DeleteMediaItemsEvent> CREATOR = new Creator<DeleteMediaItemsEvent>() {
        @Override
        public DeleteMediaItemsEvent createFromParcel(Parcel source) {
            return new DeleteMediaItemsEvent(source);
        }

        @Override
        public DeleteMediaItemsEvent[] newArray(int size) {
            return new DeleteMediaItemsEvent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.uris);
    }
}
