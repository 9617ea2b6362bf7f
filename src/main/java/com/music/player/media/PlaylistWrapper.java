/*
 * A Parcelable playlist holding a title, description, date added, sort order and an ordered media
 * list, plus a map from each item's URI string to its wrapper. Both constructors and setMedia
 * build the list and the map together from one input list. Parceling writes the scalar fields, the
 * typed list, then the map size and entries, and the Parcel constructor reads them back in exactly
 * that order.
 */
package com.music.player.media;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaylistWrapper implements Parcelable {

    public static final Creator<PlaylistWrapper> CREATOR = new Creator<PlaylistWrapper>() {
        @Override
        public PlaylistWrapper createFromParcel(Parcel in) {
            return new PlaylistWrapper(in);
        }

        @Override
        public PlaylistWrapper[] newArray(int size) {
            return new PlaylistWrapper[size];
        }
    };
    //playlist metadata
    private long dateAdded;
    private String title;
    private String description;
    private int sortOrder;
    private ArrayList<MediaWrapper> media;

    /**
     * Keyed by getUriString. When two items share a URI, the list keeps both but the map keeps
     * only the later one.
     */
    private Map<String, MediaWrapper> mediaIndex;

    /**
     * The order of mediaList is kept in media, and each item is indexed by URI string as it is
     * added.
     */
    public PlaylistWrapper(String title, List<MediaWrapper> mediaList) {
        this.title = title;
        media = new ArrayList<>();
        mediaIndex = new HashMap<>();
        for (MediaWrapper w : mediaList) {
            mediaIndex.put(w.getUriString(), w);
            media.add(w);
        }
    }

    public PlaylistWrapper(String title, List<MediaWrapper> mediaList, String description) {
        this(title, mediaList);
        this.description = description;
    }

    /**
     * The write order must match the reads in the Parcel constructor field for field, or every
     * later field would be misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeLong(dateAdded);
        dest.writeInt(sortOrder);
        dest.writeString(description);
        dest.writeTypedList(media);

        // The map is written separately from the list, so after unparceling its values are
        // separate instances from the list's items.
        dest.writeInt(mediaIndex.size());
        for (Map.Entry<String, MediaWrapper> entry : mediaIndex.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeParcelable(entry.getValue(), flags);
        }
    }

    /**
     * Returns a new list of the items whose isLocalType is false, in playlist order; it is empty
     * when all items are local.
     */
    @NonNull
    public List<MediaWrapper> getNonLocalMedia() {
        ArrayList<MediaWrapper> nm = new ArrayList<>();
        for (MediaWrapper w : media) {
            if (!w.isLocalType()) {
                nm.add(w);
            }
        }
        return nm;
    }

    /**
     * The live list: adding to it directly leaves mediaIndex without the new entries, unlike
     * setMedia.
     */
    public ArrayList<MediaWrapper> getMedia() {
        return media;
    }

    /**
     * Replaces both the list and the index, so lookups by key only see the new items.
     */
    public void setMedia(List<MediaWrapper> mediaList) {
        media = new ArrayList<>();
        mediaIndex = new HashMap<>();
        for (MediaWrapper w : mediaList) {
            mediaIndex.put(w.getUriString(), w);
            media.add(w);
        }
    }

    protected PlaylistWrapper(Parcel in) {
        title = in.readString();
        dateAdded = in.readLong();
        sortOrder = in.readInt();
        description = in.readString();
        media = in.createTypedArrayList(MediaWrapper.CREATOR);
        int size = in.readInt();
        // Sized from the written count, which must be read before the entries that follow it.
        mediaIndex = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            MediaWrapper value = in.readParcelable(MediaWrapper.class.getClassLoader());
            mediaIndex.put(key, value);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDescription() {
        return description;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    /**
     * Returns null when no item has that URI string, or when the key is null and no entry has a
     * null key.
     */
    @Nullable
    public MediaWrapper getMediaByKey(String key) {
        return mediaIndex.get(key);
    }

    public String getTitle() {
        return title;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
}
