/*
 * Boolean resource IDs under type byte 0x05, read with Resources.getBoolean(id). The value itself
 * lives in the resources and can differ by configuration qualifier, while the ID stays fixed.
 */
package com.music.player;

public final class R$bool {
  public static final int abc_action_bar_embed_tabs = 0x7f050000;

  public static final int abc_config_actionMenuItemAllCaps = 0x7f050001;

  public static final int config_materialPreferenceIconSpaceReserved = 0x7f050002;

  public static final int enable_system_alarm_service_default = 0x7f050003;

  public static final int enable_system_foreground_service_default = 0x7f050004;

  public static final int enable_system_job_service_default = 0x7f050005;

  public static final int ga_auto_activity_tracking = 0x7f050006;

  public static final int ga_reportUncaughtExceptions = 0x7f050007;

  /**
   * 0x7f050008 is entry 8 of type 0x05, counting abc_action_bar_embed_tabs as entry 0.
   */
  public static final int is_right_to_left = 0x7f050008;

  public static final int list_mode = 0x7f050009;

  public static final int mtrl_btn_textappearance_all_caps = 0x7f05000a;

  public static final int night_mode = 0x7f05000b;

  public static final int time_stretching_default = 0x7f05000c;

  public static final int workmanager_test_configuration = 0x7f05000d;

  /**
   * The private constructor prevents creating instances of this constant holder.
   */
  private R$bool() {}
}
