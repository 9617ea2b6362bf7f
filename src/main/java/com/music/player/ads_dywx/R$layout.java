/*
 * Maps names to int values through public static final fields on a class that is never
 * instantiated. Most fields are compile-time constants, so the Java compiler copies their values
 * into any class that reads them, and a changed value only reaches those classes once they are
 * recompiled. Four fields are blank finals filled in by the static initializer, so their values
 * are read from this class at run time, and the first such read runs that initializer. Every value
 * starts with 0x7f0e, and the values strictly rise as the field names go in alphabetical order,
 * with gaps between some neighbours.
 */
package com.music.player.ads_dywx;

/**
 * Declared final with only a private constructor, so it serves purely as a holder that callers
 * reach as R$layout.name and can neither subclass nor instantiate.
 */
public final class R$layout {
  /**
   * Holds the lowest value in the class; the fields from here through abc_tooltip each rise by
   * one, ending at 0x7f0e001b, which is 2,131,623,963 in decimal. That is below Integer.MAX_VALUE
   * of 2,147,483,647, and because the leading byte 0x7f is under 0x80, every hex literal in this
   * class is a positive int.
   */
  public static final int abc_action_bar_title_item = 0x7f0e0000;
  public static final int abc_action_bar_up_container = 0x7f0e0001;
  public static final int abc_action_menu_item_layout = 0x7f0e0002;
  public static final int abc_action_menu_layout = 0x7f0e0003;
  public static final int abc_action_mode_bar = 0x7f0e0004;
  public static final int abc_action_mode_close_item_material = 0x7f0e0005;
  public static final int abc_activity_chooser_view = 0x7f0e0006;
  public static final int abc_activity_chooser_view_list_item = 0x7f0e0007;
  public static final int abc_alert_dialog_button_bar_material = 0x7f0e0008;
  public static final int abc_alert_dialog_material = 0x7f0e0009;
  public static final int abc_alert_dialog_title_material = 0x7f0e000a;
  public static final int abc_cascading_menu_item_layout = 0x7f0e000b;
  public static final int abc_dialog_title_material = 0x7f0e000c;
  public static final int abc_expanded_menu_layout = 0x7f0e000d;
  public static final int abc_list_menu_item_checkbox = 0x7f0e000e;
  public static final int abc_list_menu_item_icon = 0x7f0e000f;
  public static final int abc_list_menu_item_layout = 0x7f0e0010;
  public static final int abc_list_menu_item_radio = 0x7f0e0011;
  public static final int abc_popup_menu_header_item_layout = 0x7f0e0012;
  public static final int abc_popup_menu_item_layout = 0x7f0e0013;
  public static final int abc_screen_content_include = 0x7f0e0014;
  public static final int abc_screen_simple = 0x7f0e0015;
  public static final int abc_screen_simple_overlay_action_mode = 0x7f0e0016;
  public static final int abc_screen_toolbar = 0x7f0e0017;
  public static final int abc_search_dropdown_item_icons_2line = 0x7f0e0018;
  public static final int abc_search_view = 0x7f0e0019;
  public static final int abc_select_dialog_material = 0x7f0e001a;
  public static final int abc_tooltip = 0x7f0e001b;
  /**
   * Jumps from abc_tooltip's 0x7f0e001b to 0x7f0e0027, a gap of 12, so a value cannot be worked
   * out by adding an offset to its neighbour; each must be read from its own field.
   */
  public static final int activity_hybrid = 0x7f0e0027;
  /**
   * Blank final: Java's definite-assignment rule requires exactly one assignment in the static
   * initializer, or the class fails to compile. Because the field is not a constant expression, it
   * cannot serve as a switch case label or as an annotation element value.
   */
  public static final int ad_choices;
  public static final int ad_interstitial = 0x7f0e0040;
  public static final int ad_interstitial_banner = 0x7f0e0041;
  public static final int ad_interstitial_end_card = 0x7f0e0042;
  public static final int ad_loading_mask = 0x7f0e0043;
  /**
   * The same blank-final rules apply to all three ad_splash fields. Their assigned values are
   * consecutive, 0x7f0e0046 to 0x7f0e0048, so ad_splash_0 + 1 equals ad_splash_1 only while that
   * spacing holds, and nothing in this class enforces it.
   */
  public static final int ad_splash_0;
  public static final int ad_splash_1;
  public static final int ad_splash_2;
  public static final int base_player_view = 0x7f0e0054;
  public static final int browser_actions_context_menu_page = 0x7f0e0060;
  public static final int browser_actions_context_menu_row = 0x7f0e0061;
  public static final int custom_dialog = 0x7f0e008f;
  public static final int design_bottom_navigation_item = 0x7f0e0091;
  public static final int design_bottom_sheet_dialog = 0x7f0e0092;
  public static final int design_layout_snackbar = 0x7f0e0093;
  public static final int design_layout_snackbar_include = 0x7f0e0094;
  public static final int design_layout_tab_icon = 0x7f0e0095;
  public static final int design_layout_tab_text = 0x7f0e0096;
  public static final int design_menu_item_action_area = 0x7f0e0097;
  public static final int design_navigation_item = 0x7f0e0098;
  public static final int design_navigation_item_header = 0x7f0e0099;
  public static final int design_navigation_item_separator = 0x7f0e009a;
  public static final int design_navigation_item_subheader = 0x7f0e009b;
  public static final int design_navigation_menu = 0x7f0e009c;
  public static final int design_navigation_menu_item = 0x7f0e009d;
  public static final int design_text_input_end_icon = 0x7f0e009e;
  public static final int design_text_input_start_icon = 0x7f0e009f;
  public static final int dialog_simple_progress = 0x7f0e00bc;
  public static final int exo_list_divider = 0x7f0e00cd;
  public static final int exo_player_control_view = 0x7f0e00ce;
  public static final int exo_player_view = 0x7f0e00cf;
  public static final int exo_styled_player_control_ffwd_button = 0x7f0e00d0;
  public static final int exo_styled_player_control_rewind_button = 0x7f0e00d1;
  public static final int exo_styled_player_control_view = 0x7f0e00d2;
  public static final int exo_styled_player_view = 0x7f0e00d3;
  public static final int exo_styled_settings_list = 0x7f0e00d4;
  public static final int exo_styled_settings_list_item = 0x7f0e00d5;
  public static final int exo_styled_sub_settings_list_item = 0x7f0e00d6;
  public static final int exo_track_selection_dialog = 0x7f0e00d7;
  public static final int gmts_activity_ad_unit_detail = 0x7f0e0134;
  public static final int gmts_activity_ad_units_search = 0x7f0e0135;
  public static final int gmts_activity_home = 0x7f0e0136;
  public static final int gmts_activity_network_detail = 0x7f0e0137;
  public static final int gmts_content_main = 0x7f0e0138;
  public static final int gmts_dialog_disclaimer = 0x7f0e0139;
  public static final int gmts_dialog_loading = 0x7f0e013a;
  public static final int gmts_fragment_ad_units = 0x7f0e013b;
  public static final int gmts_list_ad_unit_info = 0x7f0e013c;
  public static final int gmts_list_country = 0x7f0e013d;
  public static final int gmts_list_item_detail = 0x7f0e013e;
  public static final int gmts_search_view = 0x7f0e013f;
  public static final int gmts_simple_header_view = 0x7f0e0140;
  public static final int gmts_view_ad_load = 0x7f0e0141;
  public static final int gmts_view_info_caption = 0x7f0e0142;
  public static final int gmts_view_native_assets = 0x7f0e0143;
  public static final int gmts_view_register_test_device = 0x7f0e0144;
  public static final int gmts_view_section_header = 0x7f0e0145;
  public static final int mtrl_alert_dialog = 0x7f0e01ad;
  public static final int mtrl_alert_dialog_actions = 0x7f0e01ae;
  public static final int mtrl_alert_dialog_title = 0x7f0e01af;
  public static final int mtrl_alert_select_dialog_item = 0x7f0e01b0;
  public static final int mtrl_alert_select_dialog_multichoice = 0x7f0e01b1;
  public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0e01b2;
  public static final int mtrl_calendar_day = 0x7f0e01b3;
  public static final int mtrl_calendar_day_of_week = 0x7f0e01b4;
  public static final int mtrl_calendar_days_of_week = 0x7f0e01b5;
  public static final int mtrl_calendar_horizontal = 0x7f0e01b6;
  public static final int mtrl_calendar_month = 0x7f0e01b7;
  public static final int mtrl_calendar_month_labeled = 0x7f0e01b8;
  public static final int mtrl_calendar_month_navigation = 0x7f0e01b9;
  public static final int mtrl_calendar_months = 0x7f0e01ba;
  public static final int mtrl_calendar_vertical = 0x7f0e01bb;
  public static final int mtrl_calendar_year = 0x7f0e01bc;
  public static final int mtrl_layout_snackbar = 0x7f0e01bd;
  public static final int mtrl_layout_snackbar_include = 0x7f0e01be;
  public static final int mtrl_picker_actions = 0x7f0e01bf;
  public static final int mtrl_picker_dialog = 0x7f0e01c0;
  public static final int mtrl_picker_fullscreen = 0x7f0e01c1;
  public static final int mtrl_picker_header_dialog = 0x7f0e01c2;
  public static final int mtrl_picker_header_fullscreen = 0x7f0e01c3;
  public static final int mtrl_picker_header_selection_text = 0x7f0e01c4;
  public static final int mtrl_picker_header_title_text = 0x7f0e01c5;
  public static final int mtrl_picker_header_toggle = 0x7f0e01c6;
  public static final int mtrl_picker_text_input_date = 0x7f0e01c7;
  public static final int mtrl_picker_text_input_date_range = 0x7f0e01c8;
  /**
   * Fields sharing a prefix are not always adjacent: notification_action_tombstone is 0x7f0e01d0
   * but notification_media_action is 0x7f0e01d2, skipping 0x7f0e01d1.
   */
  public static final int notification_action = 0x7f0e01cf;
  public static final int notification_action_tombstone = 0x7f0e01d0;
  public static final int notification_media_action = 0x7f0e01d2;
  public static final int notification_media_cancel_action = 0x7f0e01d3;
  public static final int notification_template_big_media = 0x7f0e01d4;
  public static final int notification_template_big_media_custom = 0x7f0e01d5;
  public static final int notification_template_big_media_narrow = 0x7f0e01d6;
  public static final int notification_template_big_media_narrow_custom = 0x7f0e01d7;
  public static final int notification_template_custom_big = 0x7f0e01d8;
  public static final int notification_template_icon_group = 0x7f0e01d9;
  public static final int notification_template_lines_media = 0x7f0e01da;
  public static final int notification_template_media = 0x7f0e01db;
  public static final int notification_template_media_custom = 0x7f0e01dc;
  public static final int notification_template_part_chronometer = 0x7f0e01dd;
  public static final int notification_template_part_time = 0x7f0e01de;
  public static final int remember_prefer_layout = 0x7f0e0215;
  public static final int select_dialog_item_material = 0x7f0e0224;
  public static final int select_dialog_multichoice_material = 0x7f0e0225;
  public static final int select_dialog_singlechoice_material = 0x7f0e0226;
  public static final int sensors_analytics_debug_mode_dialog_content = 0x7f0e0227;
  public static final int sensors_analytics_dialog_loading = 0x7f0e0228;
  public static final int sensors_analytics_verification_code = 0x7f0e0229;
  public static final int support_simple_spinner_dropdown_item = 0x7f0e0234;
  /**
   * This run rises in steps of two (0x7f0e0238, 0x7f0e023a, 0x7f0e023c) before returning to steps
   * of one at test_toolbar, another case where neighbouring values are not contiguous.
   */
  public static final int test_action_chip = 0x7f0e0238;
  public static final int test_design_checkbox = 0x7f0e023a;
  public static final int test_reflow_chipgroup = 0x7f0e023c;
  public static final int test_toolbar = 0x7f0e023d;
  public static final int test_toolbar_custom_background = 0x7f0e023e;
  public static final int test_toolbar_elevation = 0x7f0e023f;
  public static final int test_toolbar_surface = 0x7f0e0240;
  public static final int text_view_with_line_height_from_appearance = 0x7f0e0241;
  public static final int text_view_with_line_height_from_layout = 0x7f0e0242;
  public static final int text_view_with_line_height_from_style = 0x7f0e0243;
  public static final int text_view_with_theme_line_height = 0x7f0e0244;
  public static final int text_view_without_line_height = 0x7f0e0245;
  /**
   * Holds the highest value in the class, 0x7f0e0269, which stays well below Integer.MAX_VALUE.
   */
  public static final int web_site_layout = 0x7f0e0269;

  // These ids are assigned at class initialization rather than as compile-time constants.
  static {
    // Each value falls where the alphabetical order would place it; for example, 0x7f0e0032 sits
    // between activity_hybrid at 0x7f0e0027 and ad_interstitial at 0x7f0e0040. Since these fields
    // are final, assigning any of them a second time, here or elsewhere, is a compile error.
    ad_choices = 0x7f0e0032;
    ad_splash_0 = 0x7f0e0046;
    ad_splash_1 = 0x7f0e0047;
    ad_splash_2 = 0x7f0e0048;
  }

  /**
   * As the only constructor, being private means no code outside this class can create an
   * instance; every member is static and needs no object.
   */
  private R$layout() {}
}
