package com.music.player.module.video.player;

/**
 * The video player activity used when playback runs in its own process (ProcessModeConfig): the
 * same screen as SingleProcessModeVideoPlayerActivity, declared apart in the manifest so it can
 * run in the playback process.
 */
public class MultiProcessModeVideoPlayerActivity extends VideoPlayerActivity {

}
