/*
 * Holds the IDs of six XML resources, all with the 0x7f15 prefix. Entries 0x0003 to 0x0007 are not
 * declared, so these IDs cannot be derived from one another by arithmetic.
 */
package com.music.player.admob;

public final class R$xml {
  public static final int image_share_filepaths = 0x7f150001;

  public static final int network_security_config = 0x7f150002;

  public static final int standalone_badge = 0x7f150008;

  public static final int standalone_badge_gravity_bottom_end = 0x7f150009;

  public static final int standalone_badge_gravity_bottom_start = 0x7f15000a;

  public static final int standalone_badge_gravity_top_start = 0x7f15000b;

  private R$xml() {}
}
