/*
 * Holds three consecutive int constants, 0x7f110002 through 0x7f110004, in a non-instantiable
 * class.
 */
package com.music.player.ads_dywx;

public final class R$raw {
  public static final int firebase_common_keep = 0x7f110002;

  public static final int keep = 0x7f110003;

  public static final int player = 0x7f110004;

  private R$raw() {}
}
