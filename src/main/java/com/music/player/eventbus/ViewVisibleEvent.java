/*
 * Carries a visibility flag, a forced flag and an arbitrary payload as a mutable Parcelable event,
 * with createVisible as a shortcut for an event whose visible flag is true.
 */
package com.music.player.eventbus;

import android.os.Parcel;
import android.os.Parcelable;

public class ViewVisibleEvent implements Parcelable {
    public static final Creator<ViewVisibleEvent> CREATOR = new Creator<ViewVisibleEvent>() {
        @Override
        public ViewVisibleEvent createFromParcel(Parcel in) {
            return new ViewVisibleEvent(in);
        }

        @Override
        public ViewVisibleEvent[] newArray(int size) {
            return new ViewVisibleEvent[size];
        }
    };

    public boolean visible = false;
    public boolean forced;
    /**
     * writeToParcel does not write this field, so an instance rebuilt from a Parcel has a null
     * payload.
     */
    public Object payload;

    public ViewVisibleEvent() {
    }

    public static ViewVisibleEvent createVisible() {
        ViewVisibleEvent event = new ViewVisibleEvent();
        event.visible = true;
        return event;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean goes in as one byte, 1 or 0; the Parcel constructor treats any nonzero byte
        // as true and reads visible before forced.
        dest.writeByte(visible ? (byte) 1 : (byte) 0);
        dest.writeByte(forced ? (byte) 1 : (byte) 0);
    }

    protected ViewVisibleEvent(Parcel in) {
        visible = in.readByte() != 0;
        forced = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
