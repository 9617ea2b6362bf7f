/*
 * Carries one query string in a Parcelable event; writeToParcel writes it and the Parcel
 * constructor, called by CREATOR, reads it back from that single slot.
 */
package com.music.player.eventbus;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateHistoryEvent implements Parcelable {
    public static final Parcelable.Creator<UpdateHistoryEvent> CREATOR = new Parcelable.Creator<UpdateHistoryEvent>() {
        @Override
        public UpdateHistoryEvent createFromParcel(Parcel in) {
            return new UpdateHistoryEvent(in);
        }

        @Override
        public UpdateHistoryEvent[] newArray(int size) {
            return new UpdateHistoryEvent[size];
        }
    };

    /**
     * Public and non-final, so receivers read it directly and any holder of the event can change
     * it after it is sent.
     */
    public String query;

    public UpdateHistoryEvent(String query) {
        this.query = query;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.query);
    }

    protected UpdateHistoryEvent(Parcel in) {
        this.query = in.readString();
    }
}
