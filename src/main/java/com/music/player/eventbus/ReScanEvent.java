/*
 * Carries a force flag that is parceled as one byte; the static action string is not part of the
 * parcel.
 */
package com.music.player.eventbus;

import android.os.Parcel;
import android.os.Parcelable;

public class ReScanEvent implements Parcelable {

    /**
     * Static and not final, so all instances share it and it can be reassigned.
     */
    public static String RESCAN_ACTION = ".reScanMedia";

    /**
     * Both constructors overwrite this, so the default true never survives construction.
     */
    public boolean force = true;

    public ReScanEvent(boolean force) {
        this.force = force;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.force ? (byte) 1 : (byte) 0);
    }

    protected ReScanEvent(Parcel in) {
        this.force = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ReScanEvent> CREATOR = new Parcelable.Creator<ReScanEvent>() {
        @Override
        public ReScanEvent createFromParcel(Parcel source) {
            return new ReScanEvent(source);
        }

        @Override
        public ReScanEvent[] newArray(int size) {
            return new ReScanEvent[size];
        }
    };
}
