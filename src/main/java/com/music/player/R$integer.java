/*
 * Integer resource IDs under type byte 0x0c, read with Resources.getInteger(id). The numbers they
 * name, such as durations and counts, sit in the resource files, not in this class.
 */
package com.music.player;

public final class R$integer {
  public static final int abc_config_activityDefaultDur = 0x7f0c0000;

  public static final int abc_config_activityShortDur = 0x7f0c0001;

  public static final int app_bar_elevation_anim_duration = 0x7f0c0002;

  public static final int bottom_sheet_slide_duration = 0x7f0c0003;

  public static final int cancel_button_image_alpha = 0x7f0c0004;

  public static final int config_tooltipAnimTime = 0x7f0c0005;

  public static final int design_snackbar_text_max_lines = 0x7f0c0006;

  public static final int design_tab_indicator_anim_duration_ms = 0x7f0c0007;

  public static final int exo_media_button_opacity_percentage_disabled = 0x7f0c0008;

  public static final int exo_media_button_opacity_percentage_enabled = 0x7f0c0009;

  /**
   * 0x7f0c000a is only the lookup key, not the stored number. Using the constant directly where
   * the stored integer is expected would give a large, unrelated value.
   */
  public static final int google_play_services_version = 0x7f0c000a;

  public static final int hide_password_duration = 0x7f0c000b;

  public static final int mtrl_badge_max_character_count = 0x7f0c000c;

  public static final int mtrl_btn_anim_delay_ms = 0x7f0c000d;

  public static final int mtrl_btn_anim_duration_ms = 0x7f0c000e;

  public static final int mtrl_calendar_header_orientation = 0x7f0c000f;

  public static final int mtrl_calendar_selection_text_lines = 0x7f0c0010;

  public static final int mtrl_calendar_year_selector_span = 0x7f0c0011;

  public static final int mtrl_card_anim_delay_ms = 0x7f0c0012;

  public static final int mtrl_card_anim_duration_ms = 0x7f0c0013;

  public static final int mtrl_chip_anim_duration = 0x7f0c0014;

  public static final int mtrl_tab_indicator_anim_duration_ms = 0x7f0c0015;

  public static final int show_password_duration = 0x7f0c0016;

  /**
   * 0x7f0c0017 ends in entry 0x17, which is 23, so this is the last of the 24 integer IDs.
   */
  public static final int status_bar_notification_info_maxnum = 0x7f0c0017;

  /**
   * The private constructor keeps the class from being instantiated.
   */
  private R$integer() {}
}
