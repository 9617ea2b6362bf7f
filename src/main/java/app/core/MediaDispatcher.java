/*
 * Routes each media operation, such as playlist edits, lookups, likes, lengths and play times, to
 * either MediaRepository or LegacyMediaStore with the same arguments. The choice is made on every
 * call from whether the application reports running in its main process. Return values pass back
 * unchanged.
 */
package app.core;

import android.net.Uri;

import com.music.player.app.MusicPlayerApplication;
import com.music.player.media.MediaRepository;
import com.music.player.media.MediaWrapper;

import java.util.List;

public class MediaDispatcher
{
  public static boolean addToPlaylist(String name, List<MediaWrapper> mediaList, boolean append, String coverArtUrl)
  {
    if (useNewLibrary()) {
      return MediaRepository.getInstance().addToPlaylist(name, mediaList, append, coverArtUrl);
    }
    return LegacyMediaStore.addToPlaylist(name, mediaList, append, coverArtUrl);
  }
  
  public static MediaWrapper findMediaByUri(Uri uri)
  {
    if (useNewLibrary()) {
      return MediaRepository.getInstance().findMediaByUri(uri);
    }
    return LegacyMediaStore.findMediaByUri(uri);
  }
  
  public static MediaWrapper findCachedMedia(MediaWrapper media)
  {
    if (useNewLibrary()) {
      return MediaRepository.getInstance().findCachedMedia(media);
    }
    return LegacyMediaStore.findCachedMedia(media);
  }
  
  public static List<MediaWrapper> getPlaylistMedia(String name)
  {
    if (useNewLibrary()) {
      return MediaRepository.getInstance().getPlaylistMedia(name);
    }
    return LegacyMediaStore.getPlaylistMedia(name);
  }
  
  public static void setLiked(MediaWrapper media, boolean liked)
  {
    if (useNewLibrary()) {
      MediaRepository.getInstance().setLiked(media, liked);
    } else {
      LegacyMediaStore.setLiked(media, liked);
    }
  }
  
  public static void setMediaLength(Uri uri, long length)
  {
    if (useNewLibrary()) {
      MediaRepository.getInstance().setMediaLength(uri, length);
    } else {
      LegacyMediaStore.setMediaLength(uri, length);
    }
  }
  
  public static void setPlayTime(Uri uri, long playTime)
  {
    if (useNewLibrary()) {
      MediaRepository.getInstance().setPlayTime(uri, playTime);
    } else {
      LegacyMediaStore.setPlayTime(uri, playTime);
    }
  }
  
  /**
   * Checked on every call, not cached, so the choice follows whatever isMainProcess reports at
   * that moment: the main process uses MediaRepository and any other process uses
   * LegacyMediaStore.
   */
  private static boolean useNewLibrary()
  {
    return MusicPlayerApplication.getInstance().isMainProcess();
  }
}
