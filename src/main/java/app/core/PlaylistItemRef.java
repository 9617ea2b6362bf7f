package app.core;

/** One row of a local playlist as stored: the item's location (media_table._id) and its online id. */
public class PlaylistItemRef {
    public String mediaLocation;
    public String onlineId;
}
