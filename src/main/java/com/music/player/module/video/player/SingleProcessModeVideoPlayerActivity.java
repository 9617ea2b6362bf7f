/*
 * Video player screen that reuses VideoPlayerActivity unchanged and adds no members.
 */
package com.music.player.module.video.player;

public class SingleProcessModeVideoPlayerActivity extends VideoPlayerActivity {

}
