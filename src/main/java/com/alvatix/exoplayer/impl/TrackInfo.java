/*
 * Immutable description of one selectable media track: an id, a display name and three indices
 * locating it among renderers, track groups and formats. It can be compared, hashed, printed and
 * passed through a Parcel. A shared DISABLED value uses -1 for every index.
 */
package com.alvatix.exoplayer.impl;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.alvatix.exoplayer.R;

import app.core.AppContext;

public class TrackInfo implements Parcelable {

    /**
     * Built when the class first loads, so AppContext must already return a Context at that moment
     * for the name lookup to work.
     */
    public static final TrackInfo DISABLED = new TrackInfo("Disable", AppContext.getContext().getString(R.string.disable), -1, -1, -1);

    public final String trackId;
    public final String trackName;
    public final int rendererIndex;
    public final int trackGroupIndex;
    public final int formatIndex;

    public TrackInfo(@NonNull String trackId, String trackName, int rendererIndex, int trackGroupIndex, int formatIndex) {
        this.trackId = trackId;
        this.trackName = trackName;
        this.rendererIndex = rendererIndex;
        this.trackGroupIndex = trackGroupIndex;
        this.formatIndex = formatIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TrackInfo trackInfo = (TrackInfo) o;

        if (rendererIndex != trackInfo.rendererIndex) return false;
        if (trackGroupIndex != trackInfo.trackGroupIndex) return false;
        if (formatIndex != trackInfo.formatIndex) return false;
        // trackId is dereferenced without a null check, so it must be non-null, while trackName
        // may be null on both sides.
        if (!trackId.equals(trackInfo.trackId)) return false;
        return trackName != null ? trackName.equals(trackInfo.trackName) : trackInfo.trackName == null;
    }

    @Override
    public int hashCode() {
        // Combines the same five fields as equals with the usual multiplier of 31, so equal tracks
        // hash alike.
        int result = trackId.hashCode();
        result = 31 * result + (trackName != null ? trackName.hashCode() : 0);
        result = 31 * result + rendererIndex;
        result = 31 * result + trackGroupIndex;
        result = 31 * result + formatIndex;
        return result;
    }

    @Override
    public String toString() {
        return "TrackInfo{" +
                "id='" + trackId + '\'' +
                ", name='" + trackName + '\'' +
                ", rendererIndex=" + rendererIndex +
                ", trackGroupIndex=" + trackGroupIndex +
                ", formatIndex=" + formatIndex +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor below, which reads the values back in
        // the same sequence.
        dest.writeString(this.trackId);
        dest.writeString(this.trackName);
        dest.writeInt(this.rendererIndex);
        dest.writeInt(this.trackGroupIndex);
        dest.writeInt(this.formatIndex);
    }

    protected TrackInfo(Parcel in) {
        this.trackId = in.readString();
        this.trackName = in.readString();
        this.rendererIndex = in.readInt();
        this.trackGroupIndex = in.readInt();
        this.formatIndex = in.readInt();
    }

    /**
     * Lets Android rebuild TrackInfo objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<TrackInfo> CREATOR = new Parcelable.Creator<TrackInfo>() {
        @Override
        public TrackInfo createFromParcel(Parcel source) {
            return new TrackInfo(source);
        }

        @Override
        public TrackInfo[] newArray(int size) {
            return new TrackInfo[size];
        }
    };
}
