package app.core;

import android.content.Context;

import com.music.player.media.MediaWrapper;

/** The name of the playlist made of an album's or an artist's songs: the album or artist as shown. */
public class PlaylistNamer {
    public static String forAlbum(Context context, MediaWrapper media) {
        return media.getAlbumForDisplay();
    }

    public static String forArtist(Context context, MediaWrapper media) {
        return media.getArtistForDisplay();
    }
}
