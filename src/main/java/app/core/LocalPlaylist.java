package app.core;

import com.music.player.media.MediaWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * A playlist saved in the library from the server (table online_playlist) or built from a local
 * playlist: its id, name, cover, songs and counters, when it was saved, its status and kind.
 * mode (also reported as its type) is 1 for playlists built from the local library.
 */
public class LocalPlaylist {
    private final String id;
    private final String name;
    private final String coverUrl;
    private final List<MediaWrapper> medias;
    private final long playCount;
    private final long addCount;
    private final long updateTime;
    private long createTime;
    private int playlistStatus;
    private int libraryType;
    private int mode;

    public LocalPlaylist(String id, String name, String coverUrl, List<MediaWrapper> medias,
                         long playCount, long addCount, long updateTime) {
        this.id = id;
        this.name = name;
        this.coverUrl = coverUrl;
        this.medias = medias != null ? medias : new ArrayList<>();
        this.playCount = playCount;
        this.addCount = addCount;
        this.updateTime = updateTime;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** What the library looks an online playlist up by (getOnlinePlaylistNames, findOnlinePlaylist): its id. */
    public String getTitle() {
        return id;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public List<MediaWrapper> getMedias() {
        return medias;
    }

    public List<MediaWrapper> getMediaList() {
        return medias;
    }

    public long getPlayCount() {
        return playCount;
    }

    public long getAddCount() {
        return addCount;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /** When the playlist was added to the library: its create time. */
    public long getDateAdded() {
        return createTime;
    }

    public void setDateAdded(long dateAdded) {
        this.createTime = dateAdded;
    }

    public int getPlaylistStatus() {
        return playlistStatus;
    }

    public void setPlaylistStatus(int playlistStatus) {
        this.playlistStatus = playlistStatus;
    }

    public void setStatus(int status) {
        this.playlistStatus = status;
    }

    public int getLibraryType() {
        return libraryType;
    }

    public void setLibraryType(int libraryType) {
        this.libraryType = libraryType;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getType() {
        return mode;
    }

    /** What the header card of its page shows as the cover (CardUtils.createHeaderCard, annotation 20004). */
    public String getSubtitle() {
        return coverUrl;
    }

    public int getTrackCount() {
        return medias.size();
    }

    /** Sum of the songs' durations, in ms. */
    public long getTotalDuration() {
        long total = 0;
        for (MediaWrapper media : medias) {
            if (media != null) {
                total += media.getDuration();
            }
        }
        return total;
    }
}
