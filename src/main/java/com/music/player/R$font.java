/*
 * A single font resource ID under type byte 0x0a, loaded through ResourcesCompat.getFont or
 * Resources.getFont.
 */
package com.music.player;

public final class R$font {
  public static final int roboto_medium_numbers = 0x7f0a0000;

  private R$font() {}
}
