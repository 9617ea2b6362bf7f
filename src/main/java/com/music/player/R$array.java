/*
 * Array resource IDs under type byte 0x03, which the Resources array getters such as
 * getStringArray read.
 */
package com.music.player;

public final class R$array {
  public static final int exo_controls_playback_speeds = 0x7f030000;

  public static final int week_names = 0x7f030001;

  public static final int week_names_abbr = 0x7f030002;

  private R$array() {}
}
