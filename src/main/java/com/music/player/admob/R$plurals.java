/*
 * Holds one plurals resource ID, prefix 0x7f10, which is looked up with a quantity.
 */
package com.music.player.admob;

public final class R$plurals {
  public static final int mtrl_badge_content_description = 0x7f10001d;

  private R$plurals() {}
}
