/*
 * Holds a playing flag that is parceled as one byte; the no-arg constructor leaves it false until
 * a caller sets the public field.
 */
package com.music.player.eventbus;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayStatusEvent implements Parcelable {

    public boolean playing;

    public PlayStatusEvent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.playing ? (byte) 1 : (byte) 0);
    }

    protected PlayStatusEvent(Parcel in) {
        // Nonzero means playing; the writer emits 1 or 0, so this restores the original value.
        this.playing = in.readByte() != 0;
    }

    public static final Creator<PlayStatusEvent> CREATOR = new Creator<PlayStatusEvent>() {
        @Override
        public PlayStatusEvent createFromParcel(Parcel source) {
            return new PlayStatusEvent(source);
        }

        @Override
        public PlayStatusEvent[] newArray(int size) {
            return new PlayStatusEvent[size];
        }
    };
}
