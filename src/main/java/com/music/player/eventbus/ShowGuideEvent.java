/*
 * Wraps one int guide index in a Parcelable event; writeToParcel writes it as a single int and the
 * Parcel constructor, reached through CREATOR, reads it back.
 */
package com.music.player.eventbus;

import android.os.Parcel;
import android.os.Parcelable;

public class ShowGuideEvent implements Parcelable {

    public static final Creator<ShowGuideEvent> CREATOR = new Creator<ShowGuideEvent>() {
        @Override
        public ShowGuideEvent createFromParcel(Parcel in) {
            return new ShowGuideEvent(in);
        }

        @Override
        public ShowGuideEvent[] newArray(int size) {
            return new ShowGuideEvent[size];
        }
    };

    private int guideIndex;

    public ShowGuideEvent(int guideIndex){
        this.guideIndex = guideIndex;
    }

    protected ShowGuideEvent(Parcel in) {
        guideIndex = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the only value in the parcel, so the Parcel constructor's single readInt must
        // stay matched to it.
        dest.writeInt(guideIndex);
    }

    public int getGuideIndex() {
        return guideIndex;
    }
}
