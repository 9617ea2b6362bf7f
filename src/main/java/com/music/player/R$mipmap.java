/*
 * Mipmap resource IDs under type byte 0x08. They can be loaded with ContextCompat.getDrawable just
 * like drawable IDs.
 */
package com.music.player;

public final class R$mipmap {
  public static final int icon_adaptive = 0x7f080000;

  public static final int icon_adaptive_background = 0x7f080001;

  public static final int icon_adaptive_foreground = 0x7f080002;

  public static final int icon_adaptive_round = 0x7f080003;

  public static final int icon_stat = 0x7f080004;

  private R$mipmap() {}
}
