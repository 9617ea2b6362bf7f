/*
 * Raw resource IDs under type byte 0x11. Raw files are packaged unchanged and read as a byte
 * stream through Resources.openRawResource(id), which the caller must close.
 */
package com.music.player;

public final class R$raw {
  public static final int action_karaok_animation = 0x7f110000;

  public static final int click_guide = 0x7f110001;

  public static final int firebase_common_keep = 0x7f110002;

  public static final int keep = 0x7f110003;

  public static final int player = 0x7f110004;

  public static final int scanning = 0x7f110005;

  public static final int setting_switch_guide = 0x7f110006;

  public static final int speed_playing = 0x7f110007;

  public static final int video_switch_guide = 0x7f110008;

  private R$raw() {}
}
