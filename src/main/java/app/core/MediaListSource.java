/*
 * Exposes a single method that returns a list of media wrappers.
 */
package app.core;

import com.music.player.media.MediaWrapper;

import java.util.List;

public interface MediaListSource {
   List<MediaWrapper> getMediaList();
}
