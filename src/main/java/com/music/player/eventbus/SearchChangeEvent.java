/*
 * Carries a search query, the query before it and a filter string as a Parcelable event with
 * getters and no setters. CREATOR and the Parcel constructor rebuild an instance from the three
 * strings that writeToParcel writes, so both sides must keep the same order.
 */
package com.music.player.eventbus;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchChangeEvent implements Parcelable {
    public static final Creator<SearchChangeEvent> CREATOR = new Creator<SearchChangeEvent>() {
        @Override
        public SearchChangeEvent createFromParcel(Parcel in) {
            return new SearchChangeEvent(in);
        }

        @Override
        public SearchChangeEvent[] newArray(int size) {
            return new SearchChangeEvent[size];
        }
    };

    private String query;

    private String previousQuery;

    private String filter;

    public SearchChangeEvent(String query,String previousQuery,String filter) {
        this.query = query;
        this.previousQuery = previousQuery;
        this.filter = filter;

    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is query, previousQuery, filter; the Parcel constructor reads in exactly this
        // order, so any added field must be written and read at the same position.
        dest.writeString(this.query);
        dest.writeString(this.previousQuery);
        dest.writeString(this.filter);

    }

    protected SearchChangeEvent(Parcel in) {
        this.query = in.readString();
        this.previousQuery = in.readString();
        this.filter = in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getQuery() {
        return query;
    }

    public String getFilter() {
        return filter;
    }

    public String getPreviousQuery() {
        return previousQuery;
    }
}
