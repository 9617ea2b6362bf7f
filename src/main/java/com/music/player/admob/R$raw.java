/*
 * Holds the IDs of two raw resources, both sharing the 0x7f11 prefix.
 */
package com.music.player.admob;

public final class R$raw {
  public static final int firebase_common_keep = 0x7f110002;

  public static final int keep = 0x7f110003;

  private R$raw() {}
}
