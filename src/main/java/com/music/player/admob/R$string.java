/*
 * Maps string resource names to the int IDs that Android's Resources string lookups take, as
 * public static final constants in a class that cannot be instantiated. Every value carries the
 * 0x7f12 prefix, with 0x7f for the app package and 0x12 for the string type, and the entry index
 * in the low 16 bits. The int is only a key: the text is resolved at run time through Resources,
 * for the device's current configuration. Each value is a constant expression, so it is copied
 * into callers when they compile, and a caller built against other numbers keeps using those
 * numbers.
 */
package com.music.player.admob;

/**
 * Being final, with the private constructor below, the class serves only as a name-to-ID table; it
 * cannot be subclassed or created.
 */
public final class R$string {
  /**
   * Entry indices start at 0x0001 here, because index 0 of the string type is not declared in this
   * class. Worked value: 0x7f120001 = 2,130,706,432 + 18 × 65,536 + 1 = 2,131,886,081.
   */
  public static final int abc_action_bar_home_description = 0x7f120001;

  public static final int abc_action_bar_up_description = 0x7f120002;

  public static final int abc_action_menu_overflow_description = 0x7f120003;

  public static final int abc_action_mode_done = 0x7f120004;

  public static final int abc_activity_chooser_view_see_all = 0x7f120005;

  public static final int abc_activitychooserview_choose_application = 0x7f120006;

  public static final int abc_capital_off = 0x7f120007;

  public static final int abc_capital_on = 0x7f120008;

  public static final int abc_menu_alt_shortcut_label = 0x7f120009;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f12000a;

  public static final int abc_menu_delete_shortcut_label = 0x7f12000b;

  public static final int abc_menu_enter_shortcut_label = 0x7f12000c;

  public static final int abc_menu_function_shortcut_label = 0x7f12000d;

  public static final int abc_menu_meta_shortcut_label = 0x7f12000e;

  public static final int abc_menu_shift_shortcut_label = 0x7f12000f;

  public static final int abc_menu_space_shortcut_label = 0x7f120010;

  public static final int abc_menu_sym_shortcut_label = 0x7f120011;

  public static final int abc_prepend_shortcut_label = 0x7f120012;

  public static final int abc_search_hint = 0x7f120013;

  public static final int abc_searchview_description_clear = 0x7f120014;

  public static final int abc_searchview_description_query = 0x7f120015;

  public static final int abc_searchview_description_search = 0x7f120016;

  public static final int abc_searchview_description_submit = 0x7f120017;

  public static final int abc_searchview_description_voice = 0x7f120018;

  public static final int abc_shareactionprovider_share_with = 0x7f120019;

  public static final int abc_shareactionprovider_share_with_application = 0x7f12001a;

  public static final int abc_toolbar_collapse_description = 0x7f12001b;

  /**
   * Entry 0x003a (58) follows 0x001b (27). Indices 28 to 57 are not declared, so string IDs cannot
   * be derived from one another by arithmetic.
   */
  public static final int admob_application_id = 0x7f12003a;

  /**
   * Entry 0x004b is 75. Like every constant here it is only a key, and turning it into text needs
   * a Context or a Resources object at run time.
   */
  public static final int androidx_startup = 0x7f12004b;

  /**
   * Entry 0x004d (77) leaves 0x004c (76) undeclared between this constant and the previous one.
   */
  public static final int app_name = 0x7f12004d;

  public static final int appbar_scrolling_view_behavior = 0x7f12005d;

  public static final int bottom_sheet_behavior = 0x7f120081;

  public static final int character_counter_content_description = 0x7f120098;

  public static final int character_counter_overflowed_content_description = 0x7f120099;

  public static final int character_counter_pattern = 0x7f12009a;

  public static final int chip_text = 0x7f12009e;

  public static final int clear_text_end_icon_content_description = 0x7f1200a6;

  /**
   * This run of 18 constants takes entries 0x00b4 to 0x00c5 with no gaps, so each ID in it is one
   * above the previous. Don't rely on that pattern outside such runs.
   */
  public static final int common_google_play_services_enable_button = 0x7f1200b4;

  public static final int common_google_play_services_enable_text = 0x7f1200b5;

  public static final int common_google_play_services_enable_title = 0x7f1200b6;

  public static final int common_google_play_services_install_button = 0x7f1200b7;

  public static final int common_google_play_services_install_text = 0x7f1200b8;

  public static final int common_google_play_services_install_title = 0x7f1200b9;

  public static final int common_google_play_services_notification_channel_name = 0x7f1200ba;

  public static final int common_google_play_services_notification_ticker = 0x7f1200bb;

  public static final int common_google_play_services_unknown_issue = 0x7f1200bc;

  public static final int common_google_play_services_unsupported_text = 0x7f1200bd;

  public static final int common_google_play_services_update_button = 0x7f1200be;

  public static final int common_google_play_services_update_text = 0x7f1200bf;

  public static final int common_google_play_services_update_title = 0x7f1200c0;

  public static final int common_google_play_services_updating_text = 0x7f1200c1;

  public static final int common_google_play_services_wear_update_text = 0x7f1200c2;

  public static final int common_open_on_phone = 0x7f1200c3;

  public static final int common_signin_button_text = 0x7f1200c4;

  public static final int common_signin_button_text_long = 0x7f1200c5;

  /**
   * Entry 0x00da (218) comes after 0x00c5 (197), skipping 20 indices. If this field is renamed,
   * callers that use the old name stop compiling, while callers already compiled keep the number
   * they copied.
   */
  public static final int copy_toast_msg = 0x7f1200da;

  public static final int error_icon_content_description = 0x7f120150;

  public static final int exposed_dropdown_menu_content_description = 0x7f12018b;

  public static final int fab_transformation_scrim_behavior = 0x7f12018c;

  public static final int fab_transformation_sheet_behavior = 0x7f12018d;

  public static final int fallback_menu_item_copy_link = 0x7f120192;

  public static final int fallback_menu_item_open_in_browser = 0x7f120193;

  public static final int fallback_menu_item_share_link = 0x7f120194;

  public static final int fcm_fallback_notification_channel_label = 0x7f120197;

  /**
   * The gmts_ constants from here on fill entries 0x0204 (516) through 0x0273 (627) with no gaps:
   * 112 consecutive IDs.
   */
  public static final int gmts_ad_format_load_success_title = 0x7f120204;

  public static final int gmts_ad_load = 0x7f120205;

  public static final int gmts_ad_load_in_progress_title = 0x7f120206;

  public static final int gmts_ad_source_custom_event_title_format = 0x7f120207;

  public static final int gmts_ad_unit_details_title = 0x7f120208;

  public static final int gmts_ad_unit_format_label_format = 0x7f120209;

  public static final int gmts_ad_unit_id = 0x7f12020a;

  public static final int gmts_ad_units = 0x7f12020b;

  public static final int gmts_adapter = 0x7f12020c;

  public static final int gmts_adapter_initialization_status = 0x7f12020d;

  public static final int gmts_button_agree = 0x7f12020e;

  public static final int gmts_button_cancel = 0x7f12020f;

  public static final int gmts_button_load_ad = 0x7f120210;

  public static final int gmts_button_load_ads = 0x7f120211;

  public static final int gmts_button_ok = 0x7f120212;

  public static final int gmts_button_show_ad = 0x7f120213;

  public static final int gmts_button_try_again = 0x7f120214;

  public static final int gmts_compatible_with_format_ads = 0x7f120215;

  public static final int gmts_custom_event = 0x7f120216;

  public static final int gmts_disclaimer_confirmation = 0x7f120217;

  public static final int gmts_disclaimer_link_text = 0x7f120218;

  /**
   * Worked value: entry 0x0219 is 537, so the full ID is 2,131,886,080 + 537 = 2,131,886,617.
   */
  public static final int gmts_disclaimer_text = 0x7f120219;

  public static final int gmts_disclaimer_title = 0x7f12021a;

  public static final int gmts_error_internal_error = 0x7f12021b;

  public static final int gmts_error_invalid_request = 0x7f12021c;

  public static final int gmts_error_missing_components_message = 0x7f12021d;

  public static final int gmts_error_missing_components_title = 0x7f12021e;

  public static final int gmts_error_network_error = 0x7f12021f;

  public static final int gmts_error_no_fill_message = 0x7f120220;

  public static final int gmts_error_no_fill_title = 0x7f120221;

  public static final int gmts_error_unsupported_ad_load_format = 0x7f120222;

  public static final int gmts_error_yield_partner_no_fill_message = 0x7f120223;

  public static final int gmts_error_yield_partner_no_fill_title = 0x7f120224;

  public static final int gmts_failing_ad_units = 0x7f120225;

  public static final int gmts_format = 0x7f120226;

  /**
   * As compile-time constants, these IDs can be case labels in a switch. Because every value in
   * the class is distinct, any set of them compiles without a duplicate-label error.
   */
  public static final int gmts_format_banner = 0x7f120227;

  public static final int gmts_format_banner_interstitial = 0x7f120228;

  public static final int gmts_format_interstitial = 0x7f120229;

  public static final int gmts_format_native = 0x7f12022a;

  public static final int gmts_format_rewarded = 0x7f12022b;

  public static final int gmts_found = 0x7f12022c;

  public static final int gmts_info_label = 0x7f12022d;

  public static final int gmts_link_text_learn_more = 0x7f12022e;

  public static final int gmts_loading_ads_message = 0x7f12022f;

  public static final int gmts_loading_ads_title = 0x7f120230;

  public static final int gmts_log_text_app_id_missing = 0x7f120231;

  public static final int gmts_log_text_device_not_registered = 0x7f120232;

  public static final int gmts_manifest = 0x7f120233;

  public static final int gmts_mapped_ad_unit_details_title = 0x7f120234;

  public static final int gmts_mapped_ad_units = 0x7f120235;

  public static final int gmts_native_advertiser = 0x7f120236;

  public static final int gmts_native_body = 0x7f120237;

  public static final int gmts_native_contains_video_false = 0x7f120238;

  public static final int gmts_native_contains_video_true = 0x7f120239;

  public static final int gmts_native_cta = 0x7f12023a;

  public static final int gmts_native_headline = 0x7f12023b;

  public static final int gmts_native_icon = 0x7f12023c;

  public static final int gmts_native_image = 0x7f12023d;

  public static final int gmts_native_price = 0x7f12023e;

  public static final int gmts_native_star_rating = 0x7f12023f;

  public static final int gmts_native_store = 0x7f120240;

  public static final int gmts_no_ad_units_found = 0x7f120241;

  public static final int gmts_no_yield_groups_found = 0x7f120242;

  public static final int gmts_no_yield_partners_found = 0x7f120243;

  public static final int gmts_not_found = 0x7f120244;

  public static final int gmts_not_tested_label = 0x7f120245;

  public static final int gmts_not_tested_message = 0x7f120246;

  public static final int gmts_not_tested_title = 0x7f120247;

  public static final int gmts_num_ads_selected = 0x7f120248;

  public static final int gmts_open_bidding_load_error_inititialization_format = 0x7f120249;

  public static final int gmts_open_bidding_load_error_test_device_format = 0x7f12024a;

  public static final int gmts_open_bidding_partner = 0x7f12024b;

  public static final int gmts_open_bidding_partner_format = 0x7f12024c;

  public static final int gmts_open_bidding_partners = 0x7f12024d;

  public static final int gmts_parameter_label = 0x7f12024e;

  public static final int gmts_placeholder_search_ad_source = 0x7f12024f;

  public static final int gmts_placeholder_search_ad_units = 0x7f120250;

  public static final int gmts_placeholder_search_yield_groups = 0x7f120251;

  public static final int gmts_placeholder_search_yield_partner = 0x7f120252;

  public static final int gmts_register_device_button = 0x7f120253;

  public static final int gmts_register_device_detail = 0x7f120254;

  public static final int gmts_register_device_dismiss = 0x7f120255;

  public static final int gmts_register_device_title = 0x7f120256;

  public static final int gmts_retrieved_assets = 0x7f120257;

  public static final int gmts_sdk = 0x7f120258;

  public static final int gmts_search_title = 0x7f120259;

  public static final int gmts_section_ad_load = 0x7f12025a;

  public static final int gmts_section_ad_source_configuration = 0x7f12025b;

  public static final int gmts_section_ad_unit_info = 0x7f12025c;

  public static final int gmts_section_configuration_errors = 0x7f12025d;

  public static final int gmts_section_implementation = 0x7f12025e;

  public static final int gmts_section_mapped_ad_unit_info = 0x7f12025f;

  public static final int gmts_section_missing_components = 0x7f120260;

  public static final int gmts_section_open_bidding_ad_sources = 0x7f120261;

  public static final int gmts_section_open_bidding_yield_partners = 0x7f120262;

  public static final int gmts_section_waterfall_ad_sources = 0x7f120263;

  public static final int gmts_section_waterfall_ad_yield_partners = 0x7f120264;

  public static final int gmts_section_working = 0x7f120265;

  public static final int gmts_section_yield_group_info = 0x7f120266;

  public static final int gmts_section_yield_partner_configuration = 0x7f120267;

  public static final int gmts_status_not_ready = 0x7f120268;

  public static final int gmts_status_ready = 0x7f120269;

  public static final int gmts_subtitle_open_bidding_ad_source = 0x7f12026a;

  public static final int gmts_subtitle_waterfall_ad_source = 0x7f12026b;

  public static final int gmts_used_by = 0x7f12026c;

  /**
   * Entry 0x026d is 621. The int holds no text of its own; passing it to a Resources lookup is
   * what yields the string.
   */
  public static final int gmts_version_string_format = 0x7f12026d;

  public static final int gmts_working_ad_units = 0x7f12026e;

  public static final int gmts_yield_groupID = 0x7f12026f;

  public static final int gmts_yield_group_details_title = 0x7f120270;

  public static final int gmts_yield_group_format_label_format = 0x7f120271;

  public static final int gmts_yield_groups = 0x7f120272;

  public static final int gmts_yield_partner_not_tested_message = 0x7f120273;

  /**
   * Entry 0x029e (670) follows 0x0273 (627), leaving indices 628 to 669 undeclared after the dense
   * run.
   */
  public static final int hide_bottom_view_on_scroll_behavior = 0x7f12029e;

  public static final int icon_content_description = 0x7f1202ab;

  public static final int item_view_role_description = 0x7f1202b7;

  /**
   * From here, the mtrl_ constants run densely from 0x0327 to 0x0349: 35 consecutive entries.
   */
  public static final int mtrl_badge_numberless_content_description = 0x7f120327;

  public static final int mtrl_chip_close_icon_content_description = 0x7f120328;

  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f120329;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f12032a;

  public static final int mtrl_picker_a11y_next_month = 0x7f12032b;

  public static final int mtrl_picker_a11y_prev_month = 0x7f12032c;

  public static final int mtrl_picker_announce_current_selection = 0x7f12032d;

  public static final int mtrl_picker_cancel = 0x7f12032e;

  public static final int mtrl_picker_confirm = 0x7f12032f;

  public static final int mtrl_picker_date_header_selected = 0x7f120330;

  public static final int mtrl_picker_date_header_title = 0x7f120331;

  public static final int mtrl_picker_date_header_unselected = 0x7f120332;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f120333;

  public static final int mtrl_picker_invalid_format = 0x7f120334;

  public static final int mtrl_picker_invalid_format_example = 0x7f120335;

  public static final int mtrl_picker_invalid_format_use = 0x7f120336;

  public static final int mtrl_picker_invalid_range = 0x7f120337;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f120338;

  public static final int mtrl_picker_out_of_range = 0x7f120339;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f12033a;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f12033b;

  public static final int mtrl_picker_range_header_selected = 0x7f12033c;

  public static final int mtrl_picker_range_header_title = 0x7f12033d;

  public static final int mtrl_picker_range_header_unselected = 0x7f12033e;

  public static final int mtrl_picker_save = 0x7f12033f;

  public static final int mtrl_picker_text_input_date_hint = 0x7f120340;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f120341;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f120342;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f120343;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f120344;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f120345;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f120346;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f120347;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f120348;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f120349;

  /**
   * Entry 0x0398 (920) begins a dense run of seven constants that ends at 0x039e. The next run
   * begins at 0x03b7.
   */
  public static final int offline_notification_text = 0x7f120398;

  public static final int offline_notification_title = 0x7f120399;

  public static final int offline_opt_in_confirm = 0x7f12039a;

  public static final int offline_opt_in_confirmation = 0x7f12039b;

  public static final int offline_opt_in_decline = 0x7f12039c;

  public static final int offline_opt_in_message = 0x7f12039d;

  public static final int offline_opt_in_title = 0x7f12039e;

  /**
   * Entries 0x03b7 to 0x03bb form a run of five. The 0x7f12 prefix never changes, so every ID in
   * this class lies between 0x7f120001 and 0x7f1204db.
   */
  public static final int password_toggle_content_description = 0x7f1203b7;

  public static final int path_password_eye = 0x7f1203b8;

  public static final int path_password_eye_mask_strike_through = 0x7f1203b9;

  public static final int path_password_eye_mask_visible = 0x7f1203ba;

  public static final int path_password_strike_through = 0x7f1203bb;

  public static final int s1 = 0x7f12045e;

  public static final int s2 = 0x7f12045f;

  public static final int s3 = 0x7f120460;

  public static final int s4 = 0x7f120461;

  public static final int s5 = 0x7f120462;

  public static final int s6 = 0x7f120463;

  public static final int s7 = 0x7f120464;

  /**
   * Entry 0x0488 is 1160. Indices 0x0465 through 0x0487 are not declared here, a gap of 35
   * entries.
   */
  public static final int search_menu_title = 0x7f120488;

  /**
   * This is the largest ID in the class: 0x7f1204db = 2,131,886,080 + 1,243 = 2,131,887,323. The
   * 16-bit entry field allows indices up to 65,535, so 1,243 is well within range.
   */
  public static final int status_bar_notification_info_overflow = 0x7f1204db;

  /**
   * The private constructor stops code outside the class from creating an instance. None is
   * needed, since each member is static.
   */
  private R$string() {}
}
