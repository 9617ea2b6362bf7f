/*
 * Holds integer IDs for three raw resources under the 0x7f11 prefix; the class cannot be
 * instantiated.
 */
package com.music.player.ads;

public final class R$raw {
  public static final int firebase_common_keep = 0x7f110002;

  public static final int keep = 0x7f110003;

  public static final int player = 0x7f110004;

  private R$raw() {
  }
}
