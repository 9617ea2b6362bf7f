/*
 * Reports a media-scan status code together with an optional nested ScanResult that holds counts.
 * The outer parcel layout is the status int followed by the result written with writeParcelable,
 * so a null result from the status-only constructor round-trips as null. ScanResult parcels itself
 * separately and writes only total and scanned.
 */
package com.music.player.eventbus;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ScanMediaEvent implements Parcelable {

    @Retention(RetentionPolicy.SOURCE)
    public @interface ScanStatus {
    }

    /**
     * Nested Parcelable for scan counts. Its parcel form holds only total and then scanned, so
     * path and the errors, skipped, added and removed counters keep their defaults (null or 0)
     * after unparceling.
     */
    public static class ScanResult implements Parcelable {

        public String path;
        public int total = 0;
        public int scanned = 0;

        public int errors = 0;
        public int skipped = 0;
        public int added = 0;
        public int removed = 0;

        public ScanResult() {

        }

        /**
         * Leaves errors, skipped, added and removed at their initial value of 0.
         */
        public ScanResult(String path, int total, int scanned) {
            this.path = path;
            this.total = total;
            this.scanned = scanned;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(total);
            dest.writeInt(scanned);
        }


        protected ScanResult(Parcel in) {
            this.total = in.readInt();
            this.scanned = in.readInt();
        }

        public static final Creator<ScanResult> CREATOR = new Creator<ScanResult>() {
            @Override
            public ScanResult createFromParcel(Parcel source) {
                return new ScanResult(source);
            }

            @Override
            public ScanResult[] newArray(int size) {
                return new ScanResult[size];
            }
        };
    }

    public int status;

    public ScanResult result;

    /**
     * ScanStatus has source retention only, so it marks the parameter for tools and performs no
     * check at run time.
     */
    public ScanMediaEvent(@ScanStatus int status, ScanResult result) {
        this.status = status;
        this.result = result;
    }

    public ScanMediaEvent(@ScanStatus int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeParcelable(this.result, flags);
    }

    protected ScanMediaEvent(Parcel in) {
        this.status = in.readInt();
        // ScanResult's class loader lets readParcelable find the nested type; this read comes
        // after the status int, matching the write order.
        this.result = in.readParcelable(ScanResult.class.getClassLoader());
    }

    public static final Creator<ScanMediaEvent> CREATOR = new Creator<ScanMediaEvent>() {
        @Override
        public ScanMediaEvent createFromParcel(Parcel source) {
            return new ScanMediaEvent(source);
        }

        @Override
        public ScanMediaEvent[] newArray(int size) {
            return new ScanMediaEvent[size];
        }
    };
}
