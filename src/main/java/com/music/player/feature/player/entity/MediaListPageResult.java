/*
 * A page of media items with its total count and page index, made Parcelable so it can travel
 * through a Parcel. writeToParcel and the Parcel constructor must handle the fields in the same
 * order, list, then total, then pageIndex. Otherwise the ints are read back into the wrong fields,
 * or the list read fails. CREATOR is the entry point Android uses to rebuild instances and arrays.
 */
package com.music.player.feature.player.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.music.player.media.MediaWrapper;

import java.util.List;

import app.core.PageResultBase;

public class MediaListPageResult extends PageResultBase implements Parcelable {

    public List<MediaWrapper> medias;

    public MediaListPageResult() {
    }

    public static final Creator<MediaListPageResult> CREATOR = new Creator<MediaListPageResult>() {
        @Override
        public MediaListPageResult createFromParcel(Parcel in) {
            return new MediaListPageResult(in);
        }

        @Override
        public MediaListPageResult[] newArray(int size) {
            return new MediaListPageResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a negative count, and createTypedArrayList turns that back
        // into null, so a null list survives the round trip.
        dest.writeTypedList(this.medias);
        dest.writeInt(this.total);
        dest.writeInt(this.pageIndex);
    }

    protected MediaListPageResult(Parcel in) {
        medias = in.createTypedArrayList(MediaWrapper.CREATOR);
        total = in.readInt();
        pageIndex = in.readInt();
    }

    @Override
    public String toString() {
        return "MediaListPageResult{" +
                "medias=" + medias +
                ", total=" + total +
                ", pageIndex=" + pageIndex +
                '}';
    }
}
