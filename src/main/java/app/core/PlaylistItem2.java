package app.core;

import com.music.player.media.MediaWrapper;

import java.util.List;

/**
 * A playlist shown as a card on the home page (daily and AI playlists): its title, its cover and
 * its songs. The cover falls back to the first song's art when the playlist has none.
 */
public class PlaylistItem2 {
    private final String title;
    private final String coverUrl;
    private final List<MediaWrapper> mediaList;

    public PlaylistItem2(String title, String coverUrl, List<MediaWrapper> mediaList) {
        this.title = title;
        this.coverUrl = coverUrl;
        this.mediaList = mediaList;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public List<MediaWrapper> getMediaList() {
        return mediaList;
    }
}
