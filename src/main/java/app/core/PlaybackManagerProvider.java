/*
 * Single-method interface for anything that can hand out a PlaybackManager.
 */
package app.core;

public interface PlaybackManagerProvider
{
    PlaybackManager getPlaybackManager();
}
