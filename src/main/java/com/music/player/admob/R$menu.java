/*
 * Holds the int IDs of two menu resources, both under the 0x7f0f prefix.
 */
package com.music.player.admob;

public final class R$menu {
  public static final int gmts_menu_load_ads = 0x7f0f0005;

  public static final int gmts_menu_search_icon = 0x7f0f0006;

  private R$menu() {}
}
