/*
 * Reports a liked or unliked state for either one media item or a list of them; each constructor
 * fills one of the two references and leaves the other null. All three fields are always written,
 * so the parcel holds the single item, then the flag, then the list, and a null reference comes
 * back as null.
 */
package com.music.player.eventbus;

import android.os.Parcel;
import android.os.Parcelable;

import com.music.player.media.MediaWrapper;

import java.util.List;

public class LikeStatusUpdateEvent implements Parcelable {
    public MediaWrapper mediaWrapper;
    public boolean liked;
    /**
     * Set only by the list constructor; it is null when the single-item constructor was used.
     */
    public List<MediaWrapper> mediaWrappers;

    public LikeStatusUpdateEvent(MediaWrapper mediaWrapper, boolean liked) {
        this.mediaWrapper = mediaWrapper;
        this.liked = liked;
    }

    public LikeStatusUpdateEvent(List<MediaWrapper> mediaWrappers, boolean liked) {
        this.mediaWrappers = mediaWrappers;
        this.liked = liked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mediaWrapper, flags);
        dest.writeByte(this.liked ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.mediaWrappers);
    }

    protected LikeStatusUpdateEvent(Parcel in) {
        // writeParcelable stores a class name, so readParcelable needs a class loader that can
        // find MediaWrapper in order to rebuild it.
        this.mediaWrapper = in.readParcelable(MediaWrapper.class.getClassLoader());
        this.liked = in.readByte() != 0;
        this.mediaWrappers = in.createTypedArrayList(MediaWrapper.CREATOR);
    }

    public static final Creator<LikeStatusUpdateEvent> CREATOR = new Creator<LikeStatusUpdateEvent>() {
        @Override
        public LikeStatusUpdateEvent createFromParcel(Parcel source) {
            return new LikeStatusUpdateEvent(source);
        }

        @Override
        public LikeStatusUpdateEvent[] newArray(int size) {
            return new LikeStatusUpdateEvent[size];
        }
    };
}
