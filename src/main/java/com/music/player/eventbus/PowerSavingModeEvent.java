/*
 * Carries an ENTER or EXIT mode, parceled as the enum ordinal, with -1 standing for null.
 */
package com.music.player.eventbus;

import android.os.Parcel;
import android.os.Parcelable;

public class PowerSavingModeEvent implements Parcelable {

    /**
     * Parcel values depend on the order of the constants: ENTER is 0 and EXIT is 1, so reordering
     * or inserting constants changes what an existing parcel decodes to.
     */
    public enum Event {
        ENTER,
        EXIT
    }

    public Event mode;

    public PowerSavingModeEvent(Event mode) {
        this.mode = mode;
    }

    protected PowerSavingModeEvent(Parcel in) {
        int tmpMode = in.readInt();
        // For example, 1 decodes to EXIT and -1 decodes to null.
        this.mode = tmpMode == -1 ? null : Event.values()[tmpMode];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mode == null ? -1 : this.mode.ordinal());
    }

    public static final Creator<PowerSavingModeEvent> CREATOR = new Creator<PowerSavingModeEvent>() {
        @Override
        public PowerSavingModeEvent createFromParcel(Parcel source) {
            return new PowerSavingModeEvent(source);
        }

        @Override
        public PowerSavingModeEvent[] newArray(int size) {
            return new PowerSavingModeEvent[size];
        }
    };
}
