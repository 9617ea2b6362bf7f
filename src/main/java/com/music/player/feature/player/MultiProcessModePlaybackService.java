/*
 * PlaybackService variant whose isMultiProcess always returns true.
 */
package com.music.player.feature.player;

public class MultiProcessModePlaybackService extends PlaybackService {
  @Override
  public boolean isMultiProcess() {
    return true;
  }
}
