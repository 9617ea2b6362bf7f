/*
 * Menu resource IDs under type byte 0x0f, passed to MenuInflater.inflate(id, menu) to build
 * options or popup menus.
 */
package com.music.player;

public final class R$menu {
  public static final int actionbar_feedback_question = 0x7f0f0000;

  public static final int actionbar_feedback_search = 0x7f0f0001;

  public static final int audio_list_browser = 0x7f0f0002;

  public static final int example_menu = 0x7f0f0003;

  public static final int example_menu2 = 0x7f0f0004;

  public static final int gmts_menu_load_ads = 0x7f0f0005;

  public static final int gmts_menu_search_icon = 0x7f0f0006;

  public static final int menu_equalizer = 0x7f0f0007;

  public static final int menu_hidden_media = 0x7f0f0008;

  public static final int menu_local_playlist = 0x7f0f0009;

  public static final int menu_online_playlist = 0x7f0f000a;

  public static final int menu_playlist = 0x7f0f000b;

  public static final int menu_share = 0x7f0f000c;

  /**
   * 0x7f0f000d is entry 13, the last of the 14 menu IDs.
   */
  public static final int menu_title = 0x7f0f000d;

  /**
   * The private constructor blocks instantiation.
   */
  private R$menu() {}
}
