/*
 * Main-thread helpers that turn a MediaWrapper or the player's current state into display strings,
 * and flip a wrapper's library flag. Getters backed by the player return "" instead of null or
 * empty. Getters backed by a wrapper return null when the wrapper is null.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.MainThread;

import com.music.player.media.MediaWrapper;

public class MediaTextFormatter {
    PlaybackController2 player;

    public MediaTextFormatter(PlaybackController2 player) {
        this.player = player;
    }

    @MainThread
    public String getDisplayTitle(Context context, MediaWrapper mediaWrapper) {
        // A placeholder path means the base name is shown. Otherwise the artist name comes from
        // MediaUtils.
        return mediaWrapper != null ? mediaWrapper.getPlaceholderPath() != null ? mediaWrapper.getBaseName() : MediaUtils.getArtistName(context, mediaWrapper) : null;
    }

    @MainThread
    public String getFormattedName(Context context, MediaWrapper mediaWrapper) {
        if (mediaWrapper == null) {
            return null;
        }
        String placeholderPath = mediaWrapper.getPlaceholderPath();
        // A null or empty placeholder is returned unchanged, and only a non-empty one is replaced
        // by the base name.
        return !TextUtils.isEmpty(placeholderPath) ? mediaWrapper.getBaseName() : placeholderPath;
    }

    @MainThread
    public String getStreamUrl() {
        // Reads the player's current quality, turning null or empty into "".
        String streamUrl = this.player.getCurrentQuality();
        return !TextUtils.isEmpty(streamUrl) ? streamUrl : "";
    }

    @MainThread
    public String getAlbumName() {
        // Returns the player's current video id.
        String subtitlePath = this.player.getCurrentVideoId();
        return !TextUtils.isEmpty(subtitlePath) ? subtitlePath : "";
    }

    @MainThread
    public String getGenreName() {
        String format = this.player.getCurrentDuration();
        return !TextUtils.isEmpty(format) ? format : "";
    }

    @MainThread
    public boolean toggleFavorite(MediaWrapper mediaWrapper) {
        if (mediaWrapper == null) {
            return false;
        }
        // Computes the flipped state, reports it to MediaDispatcher first, then stores it on the
        // wrapper. Returns false only for a null wrapper.
        boolean inLibrary = !mediaWrapper.isInLibrary();
        MediaDispatcher.setLiked(mediaWrapper, inLibrary);
        mediaWrapper.setInLibrary(inLibrary);
        return true;
    }

    @MainThread
    public String getAlbumLabel(Context context, MediaWrapper mediaWrapper) {
        return mediaWrapper != null ? MediaUtils.getAlbumName(context, mediaWrapper) : null;
    }

    public boolean isFavorite(MediaWrapper mediaWrapper) {
        return mediaWrapper != null && mediaWrapper.isInLibrary();
    }
}
