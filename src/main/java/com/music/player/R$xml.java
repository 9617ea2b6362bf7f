/*
 * XML resource IDs under type byte 0x15. Resources.getXml(id) reads them as a parser, and the
 * manifest can also refer to them by name.
 */
package com.music.player;

public final class R$xml {
  public static final int fileprovider_paths = 0x7f150000;

  public static final int image_share_filepaths = 0x7f150001;

  public static final int network_security_config = 0x7f150002;

  public static final int remote_config_defaults = 0x7f150003;

  public static final int remote_config_extra_br = 0x7f150004;

  public static final int remote_config_extra_defaults = 0x7f150005;

  public static final int searchable = 0x7f150006;

  public static final int shortcuts = 0x7f150007;

  public static final int standalone_badge = 0x7f150008;

  public static final int standalone_badge_gravity_bottom_end = 0x7f150009;

  public static final int standalone_badge_gravity_bottom_start = 0x7f15000a;

  public static final int standalone_badge_gravity_top_start = 0x7f15000b;

  public static final int standalone_badge_offset = 0x7f15000c;

  public static final int widget_provider_b = 0x7f15000d;

  /**
   * The private constructor blocks instantiation. The 14 entries run from index 0 to 0x0d, which
   * is 13.
   */
  private R$xml() {}
}
