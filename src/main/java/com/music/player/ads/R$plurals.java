/*
 * Holds integer IDs for three plural string resources, which choose their wording by quantity; no
 * instances can be created.
 */
package com.music.player.ads;

public final class R$plurals {
  public static final int exo_controls_fastforward_by_amount_description = 0x7f100010;

  public static final int exo_controls_rewind_by_amount_description = 0x7f100011;

  public static final int mtrl_badge_content_description = 0x7f10001d;

  private R$plurals() {
  }
}
