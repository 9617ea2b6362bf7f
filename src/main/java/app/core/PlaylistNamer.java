package app.core;

import android.content.Context;

import com.music.player.media.MediaWrapper;

/**
 * The name of the playlist made of an album's or an artist's songs: the album or artist as its tab names it ("Unknown
 * album" for songs without one), the name the playlist page finds the songs by.
 */
public class PlaylistNamer {
    public static String forAlbum(Context context, MediaWrapper media) {
        return MediaUtils.getAlbumName(context, media);
    }

    public static String forArtist(Context context, MediaWrapper media) {
        return MediaUtils.getArtistName(context, media);
    }
}
