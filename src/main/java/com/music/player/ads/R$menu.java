/*
 * Holds integer IDs for four menu resources, all sharing the 0x7f0f prefix; the private
 * constructor blocks instances.
 */
package com.music.player.ads;

public final class R$menu {
  public static final int example_menu = 0x7f0f0003;

  public static final int example_menu2 = 0x7f0f0004;

  public static final int gmts_menu_load_ads = 0x7f0f0005;

  public static final int gmts_menu_search_icon = 0x7f0f0006;

  private R$menu() {
  }
}
