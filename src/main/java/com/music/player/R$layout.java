/*
 * Maps layout names to fixed int identifiers, the form that Android inflation calls such as
 * LayoutInflater.inflate(int, ViewGroup) and Activity.setContentView(int) accept to pick an XML
 * layout. The class holds only static final int constants and a private constructor, so it keeps
 * no state and no instance of it can be made. Every value shares the upper 16 bits 0x7f0e, and the
 * lower 16 bits count up by one per constant in the order the names appear. The names run in raw
 * character-code order, so inserting or removing a name moves the value of every constant after
 * it. Because each constant is a compile-time value, the Java compiler copies the number into
 * every class that reads it, so a caller sees a renumbered value only once it is compiled again.
 */
package com.music.player;

/**
 * The class is final and has no instance members, so it serves only as a namespace read as
 * R$layout.name. In the standard Android resource-ID format, the top byte 0x7f marks the
 * application package, the next byte 0x0e is a type slot that every constant here shares, and the
 * low 16 bits are the entry index. The 621 constants fill the range 0x7f0e0000 to 0x7f0e026c with
 * no gap, so subtracting the base 0x7f0e0000 gives the index. For example, 0x7f0e026c minus the
 * base is 0x26c, which is 620.
 */
public final class R$layout {
  /**
   * This is the first entry, at index 0, since 0x7f0e0000 minus the base is 0. Names are compared
   * character by character, so after the shared prefix abc_action_bar_ the letter 't' (0x74) comes
   * before 'u' (0x75), which places this name ahead of abc_action_bar_up_container at index 1.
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

  /**
   * abc_cascading_menu_item_layout has index 0xb, which is 11. Because the names are in character
   * order and the values rise by one, every abc_ entry has a lower value than any name starting
   * "ac", and the whole abc_ run is the block 0x00 to 0x1b.
   */
  public static final int abc_cascading_menu_item_layout = 0x7f0e000b;

  public static final int abc_dialog_title_material = 0x7f0e000c;

  public static final int abc_expanded_menu_layout = 0x7f0e000d;

  public static final int abc_list_menu_item_checkbox = 0x7f0e000e;

  public static final int abc_list_menu_item_icon = 0x7f0e000f;

  public static final int abc_list_menu_item_layout = 0x7f0e0010;

  public static final int abc_list_menu_item_radio = 0x7f0e0011;

  public static final int abc_popup_menu_header_item_layout = 0x7f0e0012;

  public static final int abc_popup_menu_item_layout = 0x7f0e0013;

  /**
   * abc_screen_content_include is at 0x14 and comes before abc_screen_simple at 0x15, because "c"
   * sorts ahead of "s". abc_screen_simple in turn comes before
   * abc_screen_simple_overlay_action_mode at 0x16, because a name always sorts before any longer
   * name that begins with it.
   */
  public static final int abc_screen_content_include = 0x7f0e0014;

  public static final int abc_screen_simple = 0x7f0e0015;

  public static final int abc_screen_simple_overlay_action_mode = 0x7f0e0016;

  public static final int abc_screen_toolbar = 0x7f0e0017;

  public static final int abc_search_dropdown_item_icons_2line = 0x7f0e0018;

  public static final int abc_search_view = 0x7f0e0019;

  public static final int abc_select_dialog_material = 0x7f0e001a;

  public static final int abc_tooltip = 0x7f0e001b;

  /**
   * This name follows abc_tooltip (0x1b) because its second character 'c' (0x63) sorts after 'b'
   * (0x62). The index goes on to 0x1c, which is 28, with no gap between the two prefixes.
   */
  public static final int action_bar_common_search_view = 0x7f0e001c;

  public static final int action_bar_feedback_search_view = 0x7f0e001d;

  /**
   * activity_base opens the activity_ run at index 0x1e, which is 30. "action" sorts before
   * "activity" because, after the shared "acti", 'o' (0x6f) comes before 'v' (0x76). The run ends
   * at activity_video_player, 0x2d, so it holds 16 constants.
   */
  public static final int activity_base = 0x7f0e001e;

  public static final int activity_battery_guide = 0x7f0e001f;

  public static final int activity_buildid_webview = 0x7f0e0020;

  public static final int activity_dragon = 0x7f0e0021;

  public static final int activity_draw_over_permission = 0x7f0e0022;

  public static final int activity_feedback = 0x7f0e0023;

  public static final int activity_feedback_zendesk = 0x7f0e0024;

  public static final int activity_guide_permission_data = 0x7f0e0025;

  /**
   * The _other variant sits one above the shorter name it extends: activity_guide_permission_data
   * is 0x25 and this one is 0x26. Renaming either one to sort elsewhere would change both values.
   */
  public static final int activity_guide_permission_data_other = 0x7f0e0026;

  public static final int activity_hybrid = 0x7f0e0027;

  public static final int activity_miniplayer_base = 0x7f0e0028;

  public static final int activity_power_saving_mode = 0x7f0e0029;

  public static final int activity_scan_filter_settings = 0x7f0e002a;

  public static final int activity_sleep_timer_guide = 0x7f0e002b;

  public static final int activity_video_brower = 0x7f0e002c;

  public static final int activity_video_player = 0x7f0e002d;

  /**
   * The ad_ run begins at index 0x2e, which is 46. "ad" comes after every "ac" name because 'd'
   * (0x64) follows 'c' (0x63). The run reaches ad_video_list_card_c at 0x4b, which is 30 constants
   * in all.
   */
  public static final int ad_audio_player_card = 0x7f0e002e;

  public static final int ad_audio_player_card_customizable = 0x7f0e002f;

  public static final int ad_banner_layout_close_inside = 0x7f0e0030;

  public static final int ad_banner_layout_close_outside = 0x7f0e0031;

  public static final int ad_choices = 0x7f0e0032;

  public static final int ad_close_btn_3 = 0x7f0e0033;

  public static final int ad_close_btn_new = 0x7f0e0034;

  public static final int ad_common_big_card = 0x7f0e0035;

  public static final int ad_common_big_card_customizable = 0x7f0e0036;

  public static final int ad_common_mid_card = 0x7f0e0037;

  public static final int ad_common_small_card = 0x7f0e0038;

  /**
   * The _a, _b and _c suffixes take the consecutive indices 0x39, 0x3a and 0x3b, directly after
   * the bare ad_common_small_card at 0x38. An underscore followed by a letter sorts after the end
   * of the shorter name.
   */
  public static final int ad_common_small_card_a = 0x7f0e0039;

  public static final int ad_common_small_card_b = 0x7f0e003a;

  public static final int ad_common_small_card_c = 0x7f0e003b;

  public static final int ad_container = 0x7f0e003c;

  public static final int ad_exit = 0x7f0e003d;

  public static final int ad_exit_customizable = 0x7f0e003e;

  public static final int ad_exit_native = 0x7f0e003f;

  public static final int ad_interstitial = 0x7f0e0040;

  public static final int ad_interstitial_banner = 0x7f0e0041;

  public static final int ad_interstitial_end_card = 0x7f0e0042;

  public static final int ad_loading_mask = 0x7f0e0043;

  public static final int ad_player_big_card = 0x7f0e0044;

  public static final int ad_player_big_card_customizable = 0x7f0e0045;

  /**
   * ad_splash_0 is index 0x46, which is 70, so it is the 71st constant. Its siblings _1 and _2
   * follow at 0x47 and 0x48, because digits are ordered by their character codes, from 0x30
   * upward.
   */
  public static final int ad_splash_0 = 0x7f0e0046;

  public static final int ad_splash_1 = 0x7f0e0047;

  public static final int ad_splash_2 = 0x7f0e0048;

  public static final int ad_store_info_layout = 0x7f0e0049;

  public static final int ad_video_grid_card_c = 0x7f0e004a;

  public static final int ad_video_list_card_c = 0x7f0e004b;

  /**
   * alert_dialog_base, _day and _night hold 0x4c, 0x4d and 0x4e. Adding any name between them,
   * such as alert_dialog_base_dark, would push _day, _night and every later constant up by one.
   * Any class compiled against the old numbers would then still carry them.
   */
  public static final int alert_dialog_base = 0x7f0e004c;

  public static final int alert_dialog_base_day = 0x7f0e004d;

  public static final int alert_dialog_base_night = 0x7f0e004e;

  public static final int alert_dialog_highlight_positive_day = 0x7f0e004f;

  public static final int alert_dialog_highlight_positive_night = 0x7f0e0050;

  public static final int alert_dialog_screen_lock_day = 0x7f0e0051;

  public static final int alert_dialog_screen_lock_night = 0x7f0e0052;

  /**
   * audio_browser is 0x7f0e0053, so its index is 0x53, which is 83. Since these values are
   * constant expressions, Java allows them directly as case labels in a switch over a layout id,
   * and the label then holds the number itself, not a reference to this field.
   */
  public static final int audio_browser = 0x7f0e0053;

  public static final int base_player_view = 0x7f0e0054;

  public static final int be_debug_layout = 0x7f0e0055;

  public static final int bottom_artist_item = 0x7f0e0056;

  public static final int bottom_dialog_item = 0x7f0e0057;

  public static final int bottom_dialog_layout = 0x7f0e0058;

  public static final int bottom_dialog_video_list = 0x7f0e0059;

  public static final int bottom_feedback_item = 0x7f0e005a;

  public static final int bottom_head_title = 0x7f0e005b;

  /**
   * The album header at 0x5c sorts ahead of the three bottom_sheet_header_ entries at 0x5d to
   * 0x5f, because after "bottom_sheet_" the letter 'a' comes before 'h'. The order follows the
   * full name, not its trailing word.
   */
  public static final int bottom_sheet_album_header_square_cover = 0x7f0e005c;

  public static final int bottom_sheet_header_rect_cover = 0x7f0e005d;

  public static final int bottom_sheet_header_round_cover = 0x7f0e005e;

  public static final int bottom_sheet_header_square_cover = 0x7f0e005f;

  public static final int browser_actions_context_menu_page = 0x7f0e0060;

  public static final int browser_actions_context_menu_row = 0x7f0e0061;

  /**
   * The button_like entries take 0x62, 0x63 and 0x64 in that order, because "button_like" is a
   * prefix of the other two and "_lyrics" sorts before "_player".
   */
  public static final int button_like = 0x7f0e0062;

  public static final int button_like_lyrics = 0x7f0e0063;

  public static final int button_like_player = 0x7f0e0064;

  /**
   * card_all_video opens the card_ run at index 0x65, which is 101. The run ends at
   * card_unlock_bar, 0x7c, so it holds 0x7c − 0x65 + 1 = 24 constants.
   */
  public static final int card_all_video = 0x7f0e0065;

  public static final int card_check_in_bar = 0x7f0e0066;

  public static final int card_collection = 0x7f0e0067;

  public static final int card_discover_more_music = 0x7f0e0068;

  public static final int card_empty = 0x7f0e0069;

  /**
   * card_fixed_icon (0x6a) and card_fixed_icon_grid (0x6b) are adjacent for the same prefix reason
   * as the button_like group. Java does not tell these ints apart from other resource ints, so
   * passing one where a different resource kind is expected still compiles.
   */
  public static final int card_fixed_icon = 0x7f0e006a;

  public static final int card_fixed_icon_grid = 0x7f0e006b;

  public static final int card_flow = 0x7f0e006c;

  public static final int card_group_grid = 0x7f0e006d;

  public static final int card_horizontal_sliding_group = 0x7f0e006e;

  public static final int card_load_failed = 0x7f0e006f;

  public static final int card_music = 0x7f0e0070;

  public static final int card_no_songs = 0x7f0e0071;

  public static final int card_play_all = 0x7f0e0072;

  public static final int card_play_mode = 0x7f0e0073;

  public static final int card_progress = 0x7f0e0074;

  public static final int card_recommended_songs = 0x7f0e0075;

  public static final int card_simple = 0x7f0e0076;

  public static final int card_simple_text = 0x7f0e0077;

  public static final int card_song = 0x7f0e0078;

  public static final int card_text_with_bg = 0x7f0e0079;

  public static final int card_text_with_icon = 0x7f0e007a;

  public static final int card_title = 0x7f0e007b;

  public static final int card_unlock_bar = 0x7f0e007c;

  /**
   * change_log_item (0x7d) precedes changelog_fragment (0x7e) because the underscore (0x5f) has a
   * lower character code than 'l' (0x6c). The sort is by raw character code, not by words.
   */
  public static final int change_log_item = 0x7f0e007d;

  public static final int changelog_fragment = 0x7f0e007e;

  public static final int chart_detail_song = 0x7f0e007f;

  /**
   * circle_progress_view is index 0x80, which is 128. The low 16 bits of the value hold the whole
   * index, so the high bits 0x7f0e stay the same as the index passes 0xff.
   */
  public static final int circle_progress_view = 0x7f0e0080;

  public static final int common_media_controller_layout = 0x7f0e0081;

  public static final int component_artist = 0x7f0e0082;

  public static final int component_banner = 0x7f0e0083;

  public static final int component_chart_playlist = 0x7f0e0084;

  public static final int component_load_more = 0x7f0e0085;

  public static final int component_playlist = 0x7f0e0086;

  public static final int component_songs = 0x7f0e0087;

  public static final int content_artist = 0x7f0e0088;

  public static final int content_banner = 0x7f0e0089;

  public static final int content_chart_playlist_a = 0x7f0e008a;

  public static final int content_chart_playlist_b = 0x7f0e008b;

  public static final int content_playlist = 0x7f0e008c;

  public static final int cover_pick_fragment = 0x7f0e008d;

  public static final int crop_layout = 0x7f0e008e;

  public static final int custom_dialog = 0x7f0e008f;

  public static final int daily_playlist_main_cover = 0x7f0e0090;

  /**
   * The design_ run spans 0x91 to 0x9f, 15 constants. design_navigation_item is followed by
   * _header, _separator and _subheader in alphabetical order of their suffixes, and
   * design_navigation_menu comes after those because "menu" sorts after "item".
   */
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

  /**
   * dialog_about opens the dialog_ run at index 0xa0, which is 160. It ends at
   * dialog_upload_songs, 0xc3, so 0xc3 − 0xa0 + 1 = 36 constants share the prefix.
   */
  public static final int dialog_about = 0x7f0e00a0;

  public static final int dialog_active = 0x7f0e00a1;

  public static final int dialog_bottom_draw_over_per = 0x7f0e00a2;

  public static final int dialog_bottom_sheet_feedback = 0x7f0e00a3;

  public static final int dialog_bottom_sheet_resume_or_pause = 0x7f0e00a4;

  public static final int dialog_bottom_sheet_retry_or_cancel = 0x7f0e00a5;

  public static final int dialog_bottom_sheet_scan = 0x7f0e00a6;

  public static final int dialog_coin_insufficient = 0x7f0e00a7;

  public static final int dialog_common_progress = 0x7f0e00a8;

  public static final int dialog_common_with_checkbox = 0x7f0e00a9;

  public static final int dialog_create_playlist = 0x7f0e00aa;

  /**
   * dialog_delete_song (0xab) comes directly before dialog_delete_song_permanently (0xac), just as
   * dialog_sleep_timer (0xbd) precedes dialog_sleep_timer_custom (0xbe). In both cases the shorter
   * name is a prefix of the longer one.
   */
  public static final int dialog_delete_song = 0x7f0e00ab;

  public static final int dialog_delete_song_permanently = 0x7f0e00ac;

  public static final int dialog_enter_personal_fm = 0x7f0e00ad;

  public static final int dialog_guide_common = 0x7f0e00ae;

  public static final int dialog_guide_local_audio = 0x7f0e00af;

  public static final int dialog_guide_local_audio_play = 0x7f0e00b0;

  public static final int dialog_ignore_battery_optimizations = 0x7f0e00b1;

  public static final int dialog_karaok_confirm = 0x7f0e00b2;

  public static final int dialog_larkcoin_signin = 0x7f0e00b3;

  public static final int dialog_lmf_offline = 0x7f0e00b4;

  public static final int dialog_login_guide = 0x7f0e00b5;

  public static final int dialog_online_not_support = 0x7f0e00b6;

  public static final int dialog_ope_mode = 0x7f0e00b7;

  public static final int dialog_ope_panel = 0x7f0e00b8;

  public static final int dialog_playing_error_permission = 0x7f0e00b9;

  public static final int dialog_save_playlist = 0x7f0e00ba;

  public static final int dialog_score_guide = 0x7f0e00bb;

  public static final int dialog_simple_progress = 0x7f0e00bc;

  public static final int dialog_sleep_timer = 0x7f0e00bd;

  public static final int dialog_sleep_timer_custom = 0x7f0e00be;

  public static final int dialog_special_offers = 0x7f0e00bf;

  public static final int dialog_storage_retain = 0x7f0e00c0;

  public static final int dialog_theme_quit_edit = 0x7f0e00c1;

  public static final int dialog_time_picker = 0x7f0e00c2;

  public static final int dialog_upload_songs = 0x7f0e00c3;

  public static final int discover_item = 0x7f0e00c4;

  public static final int dot_tab_layout = 0x7f0e00c5;

  public static final int download_drive_file_item = 0x7f0e00c6;

  public static final int download_song_view_holder = 0x7f0e00c7;

  public static final int download_tips = 0x7f0e00c8;

  public static final int drive_operation_pop = 0x7f0e00c9;

  /**
   * equalizer at 0xca and equalizer_bar at 0xcb show the same prefix rule when the whole first
   * name is the prefix.
   */
  public static final int equalizer = 0x7f0e00ca;

  public static final int equalizer_bar = 0x7f0e00cb;

  public static final int exit_ad_popup = 0x7f0e00cc;

  /**
   * exit_ad_popup (0xcc) sorts before this name because 'i' comes before 'o' after "ex". The exo_
   * run then fills 0xcd to 0xd7, 11 constants.
   */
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

  public static final int expand_button = 0x7f0e00d8;

  public static final int feedback_no_network = 0x7f0e00d9;

  public static final int files_card_play_all = 0x7f0e00da;

  public static final int float_window_view = 0x7f0e00db;

  /**
   * The folder_item_ entries take 0xdc to 0xe1. folder_title at 0xe2 follows them because "item_"
   * sorts before "title", and folder_videos_grid_item at 0xe3 follows that because 't' < 'v'.
   */
  public static final int folder_item_authorize_folders = 0x7f0e00dc;

  public static final int folder_item_basic_folders = 0x7f0e00dd;

  public static final int folder_item_checkbox = 0x7f0e00de;

  public static final int folder_item_cloud_drive = 0x7f0e00df;

  public static final int folder_item_hidden_folders = 0x7f0e00e0;

  public static final int folder_item_video_folders = 0x7f0e00e1;

  public static final int folder_title = 0x7f0e00e2;

  public static final int folder_videos_grid_item = 0x7f0e00e3;

  /**
   * fragment_add_songs opens the largest run at index 0xe4, which is 228. It ends at
   * fragment_weekly_download, 0x132, which is 306, so 306 − 228 + 1 = 79 constants share the
   * prefix.
   */
  public static final int fragment_add_songs = 0x7f0e00e4;

  public static final int fragment_app_widget_introduce = 0x7f0e00e5;

  public static final int fragment_article = 0x7f0e00e6;

  public static final int fragment_article_list = 0x7f0e00e7;

  public static final int fragment_audio_files = 0x7f0e00e8;

  public static final int fragment_audio_folder = 0x7f0e00e9;

  public static final int fragment_audio_player = 0x7f0e00ea;

  public static final int fragment_base_list = 0x7f0e00eb;

  public static final int fragment_bottom_artist = 0x7f0e00ec;

  public static final int fragment_bottom_feedback = 0x7f0e00ed;

  public static final int fragment_bottom_list = 0x7f0e00ee;

  public static final int fragment_buildin_webview = 0x7f0e00ef;

  public static final int fragment_chart_playlist = 0x7f0e00f0;

  public static final int fragment_choose_genre = 0x7f0e00f1;

  public static final int fragment_cloud_drive = 0x7f0e00f2;

  public static final int fragment_cloud_progress = 0x7f0e00f3;

  public static final int fragment_daily_playlist = 0x7f0e00f4;

  public static final int fragment_delete_list = 0x7f0e00f5;

  public static final int fragment_discover = 0x7f0e00f6;

  public static final int fragment_drive_operation = 0x7f0e00f7;

  public static final int fragment_dynamic_multi_tab = 0x7f0e00f8;

  public static final int fragment_equalizer = 0x7f0e00f9;

  public static final int fragment_expandable_list = 0x7f0e00fa;

  public static final int fragment_extra_info = 0x7f0e00fb;

  public static final int fragment_feedback_form = 0x7f0e00fc;

  public static final int fragment_feedback_home = 0x7f0e00fd;

  /**
   * The _old variant takes 0xfe, one above fragment_feedback_home at 0xfd.
   * fragment_feedback_questions follows at 0xff because "home" sorts before "questions".
   */
  public static final int fragment_feedback_home_old = 0x7f0e00fe;

  public static final int fragment_feedback_questions = 0x7f0e00ff;

  /**
   * fragment_filter_detail is index 0x100, which is 256, the first index whose low half needs
   * three hex digits. It still fits in the low 16 bits, which can hold indices up to 0xffff.
   */
  public static final int fragment_filter_detail = 0x7f0e0100;

  public static final int fragment_folders_hidden = 0x7f0e0101;

  public static final int fragment_free_download = 0x7f0e0102;

  public static final int fragment_hash_tag = 0x7f0e0103;

  public static final int fragment_hidden_setting = 0x7f0e0104;

  public static final int fragment_homepage = 0x7f0e0105;

  public static final int fragment_hot_search = 0x7f0e0106;

  public static final int fragment_larkcoin_main = 0x7f0e0107;

  public static final int fragment_last_added = 0x7f0e0108;

  public static final int fragment_lp_theme = 0x7f0e0109;

  public static final int fragment_lp_theme_edit = 0x7f0e010a;

  public static final int fragment_lyrics_webview = 0x7f0e010b;

  public static final int fragment_main = 0x7f0e010c;

  public static final int fragment_main_audio_album_artist = 0x7f0e010d;

  public static final int fragment_main_playlist = 0x7f0e010e;

  public static final int fragment_main_tab_page = 0x7f0e010f;

  public static final int fragment_media_info = 0x7f0e0110;

  public static final int fragment_media_info_edit = 0x7f0e0111;

  public static final int fragment_media_multiple_operation = 0x7f0e0112;

  public static final int fragment_media_overwrite = 0x7f0e0113;

  public static final int fragment_media_scan_files = 0x7f0e0114;

  public static final int fragment_mine = 0x7f0e0115;

  public static final int fragment_mixed_list = 0x7f0e0116;

  public static final int fragment_multi_tab = 0x7f0e0117;

  public static final int fragment_multiple_operation = 0x7f0e0118;

  public static final int fragment_new_discover = 0x7f0e0119;

  public static final int fragment_new_playlist = 0x7f0e011a;

  public static final int fragment_personal_fm = 0x7f0e011b;

  public static final int fragment_player = 0x7f0e011c;

  public static final int fragment_player_lyrics = 0x7f0e011d;

  public static final int fragment_player_mini = 0x7f0e011e;

  public static final int fragment_player_select = 0x7f0e011f;

  public static final int fragment_playing_list = 0x7f0e0120;

  public static final int fragment_playlist = 0x7f0e0121;

  public static final int fragment_recent_videos = 0x7f0e0122;

  public static final int fragment_ringtone_editor = 0x7f0e0123;

  public static final int fragment_scan_folders = 0x7f0e0124;

  public static final int fragment_scan_main = 0x7f0e0125;

  public static final int fragment_search = 0x7f0e0126;

  public static final int fragment_search_articles = 0x7f0e0127;

  public static final int fragment_search_media = 0x7f0e0128;

  /**
   * fragment_search_pager (0x129) comes before fragment_searchbar_video_grid (0x12a) because the
   * underscore after "search" sorts ahead of 'b'.
   */
  public static final int fragment_search_pager = 0x7f0e0129;

  public static final int fragment_searchbar_video_grid = 0x7f0e012a;

  public static final int fragment_searchbar_webview = 0x7f0e012b;

  public static final int fragment_songs = 0x7f0e012c;

  public static final int fragment_songs_mixed_list = 0x7f0e012d;

  public static final int fragment_trending_main = 0x7f0e012e;

  public static final int fragment_unlock = 0x7f0e012f;

  public static final int fragment_video_folders = 0x7f0e0130;

  public static final int fragment_web_search = 0x7f0e0131;

  public static final int fragment_weekly_download = 0x7f0e0132;

  public static final int free_download_gift_tip = 0x7f0e0133;

  /**
   * The gmts_ run spans 0x134 to 0x145, 18 constants. It follows free_download_gift_tip at 0x133
   * because 'g' comes after 'f'.
   */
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

  /**
   * guide_daily_playlist is 0x146, which is 326. The h-names begin right after
   * guide_local_song_view_holder at 0x147, again with no gap at the change of first letter.
   */
  public static final int guide_daily_playlist = 0x7f0e0146;

  public static final int guide_local_song_view_holder = 0x7f0e0147;

  public static final int head_album_view = 0x7f0e0148;

  public static final int header_chart_playlist = 0x7f0e0149;

  public static final int header_daily_playlist = 0x7f0e014a;

  public static final int header_online_playlist = 0x7f0e014b;

  public static final int header_playlist = 0x7f0e014c;

  public static final int home_dailyplaylist = 0x7f0e014d;

  public static final int home_library_item = 0x7f0e014e;

  public static final int home_no_storage_permission = 0x7f0e014f;

  public static final int home_playback = 0x7f0e0150;

  /**
   * home_playback (0x150) and home_playback_item (0x151) come before home_playlist (0x152),
   * because "playb" sorts before "playl". home_prifm_playlist (0x154) comes after
   * home_playlist_item because 'l' < 'r'.
   */
  public static final int home_playback_item = 0x7f0e0151;

  public static final int home_playlist = 0x7f0e0152;

  public static final int home_playlist_item = 0x7f0e0153;

  public static final int home_prifm_playlist = 0x7f0e0154;

  public static final int home_song = 0x7f0e0155;

  public static final int home_video = 0x7f0e0156;

  public static final int home_video_item = 0x7f0e0157;

  public static final int hot_search = 0x7f0e0158;

  public static final int hot_search_item = 0x7f0e0159;

  public static final int image_crop_fragment = 0x7f0e015a;

  /**
   * item_add_songs opens the item_ run at 0x15b, which is 347. It ends at item_video_playlist,
   * 0x182, which is 386, so there are 386 − 347 + 1 = 40 constants.
   */
  public static final int item_add_songs = 0x7f0e015b;

  public static final int item_audio = 0x7f0e015c;

  public static final int item_choose_genre = 0x7f0e015d;

  public static final int item_daily_playlists = 0x7f0e015e;

  public static final int item_delete_list_songs = 0x7f0e015f;

  public static final int item_download_lark_coin = 0x7f0e0160;

  public static final int item_download_tips = 0x7f0e0161;

  public static final int item_drive_card_progress = 0x7f0e0162;

  public static final int item_drive_card_song = 0x7f0e0163;

  public static final int item_feedback = 0x7f0e0164;

  public static final int item_feedback_child = 0x7f0e0165;

  public static final int item_feedback_flow_child = 0x7f0e0166;

  public static final int item_feedback_issue = 0x7f0e0167;

  public static final int item_feedback_issue_input = 0x7f0e0168;

  public static final int item_feedback_issue_select = 0x7f0e0169;

  public static final int item_file_select = 0x7f0e016a;

  public static final int item_filter_factor_normal = 0x7f0e016b;

  public static final int item_girl_album = 0x7f0e016c;

  public static final int item_list_album = 0x7f0e016d;

  public static final int item_list_artist = 0x7f0e016e;

  public static final int item_main_song = 0x7f0e016f;

  public static final int item_media_info_match = 0x7f0e0170;

  public static final int item_media_overwrite_match = 0x7f0e0171;

  public static final int item_minibar_local_music = 0x7f0e0172;

  public static final int item_minibar_online_music = 0x7f0e0173;

  public static final int item_player_detail_cover = 0x7f0e0174;

  public static final int item_player_detail_default = 0x7f0e0175;

  public static final int item_player_detail_visualizer = 0x7f0e0176;

  public static final int item_playing_list = 0x7f0e0177;

  public static final int item_playlist = 0x7f0e0178;

  public static final int item_recent_video_head = 0x7f0e0179;

  public static final int item_scan_files = 0x7f0e017a;

  public static final int item_search_hidden_audio = 0x7f0e017b;

  public static final int item_sign_day = 0x7f0e017c;

  public static final int item_song_permission = 0x7f0e017d;

  /**
   * item_task (0x17e) sits directly before item_task_group (0x17f), and item_theme (0x180)
   * directly before item_theme_edit (0x181).
   */
  public static final int item_task = 0x7f0e017e;

  public static final int item_task_group = 0x7f0e017f;

  public static final int item_theme = 0x7f0e0180;

  public static final int item_theme_edit = 0x7f0e0181;

  public static final int item_video_playlist = 0x7f0e0182;

  public static final int lastadd_title = 0x7f0e0183;

  /**
   * The layout_ run fills 0x184 to 0x18c, 9 constants. It follows lastadd_title at 0x183 because
   * "las" sorts before "lay".
   */
  public static final int layout_account = 0x7f0e0184;

  public static final int layout_audio_player = 0x7f0e0185;

  public static final int layout_download = 0x7f0e0186;

  public static final int layout_float_scan_list = 0x7f0e0187;

  public static final int layout_mine_head = 0x7f0e0188;

  public static final int layout_mine_operation = 0x7f0e0189;

  public static final int layout_multiple_video_operation = 0x7f0e018a;

  public static final int layout_video_player_progress = 0x7f0e018b;

  public static final int layout_video_system_settings = 0x7f0e018c;

  public static final int list_bottom_sheet = 0x7f0e018d;

  public static final int list_bottom_sheet_dialog = 0x7f0e018e;

  public static final int local_player_error_overlay = 0x7f0e018f;

  public static final int lock_screen = 0x7f0e0190;

  public static final int lp_message_item = 0x7f0e0191;

  public static final int lp_notification_guide_day = 0x7f0e0192;

  public static final int lp_notification_guide_night = 0x7f0e0193;

  public static final int lp_push_per_guide = 0x7f0e0194;

  public static final int lp_push_per_guide_big = 0x7f0e0195;

  public static final int lyrics_bar = 0x7f0e0196;

  public static final int lyrics_edit_fragment = 0x7f0e0197;

  public static final int lyrics_preview_fragment = 0x7f0e0198;

  public static final int main_head = 0x7f0e0199;

  /**
   * The material_ run spans 0x19a to 0x1a7, 14 constants. material_clock_period_toggle_land
   * (0x19e) follows material_clock_period_toggle (0x19d), and material_clockface_* at 0x19f comes
   * after both, because the underscore after "clock" sorts before 'f'.
   */
  public static final int material_chip_input_combo = 0x7f0e019a;

  public static final int material_clock_display = 0x7f0e019b;

  public static final int material_clock_display_divider = 0x7f0e019c;

  public static final int material_clock_period_toggle = 0x7f0e019d;

  public static final int material_clock_period_toggle_land = 0x7f0e019e;

  public static final int material_clockface_textview = 0x7f0e019f;

  public static final int material_clockface_view = 0x7f0e01a0;

  public static final int material_radial_view_group = 0x7f0e01a1;

  public static final int material_textinput_timepicker = 0x7f0e01a2;

  public static final int material_time_chip = 0x7f0e01a3;

  public static final int material_time_input = 0x7f0e01a4;

  public static final int material_timepicker = 0x7f0e01a5;

  public static final int material_timepicker_dialog = 0x7f0e01a6;

  public static final int material_timepicker_textinput_display = 0x7f0e01a7;

  public static final int media_last_play_bar = 0x7f0e01a8;

  public static final int media_last_watch_bar = 0x7f0e01a9;

  public static final int menu_action_image = 0x7f0e01aa;

  public static final int menu_action_text = 0x7f0e01ab;

  public static final int message_center_fragment = 0x7f0e01ac;

  /**
   * The mtrl_ run spans 0x1ad to 0x1c8, which is 429 to 456, so it holds 456 − 429 + 1 = 28
   * constants. It comes after message_center_fragment (0x1ac) because 'e' < 't' after "m".
   */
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

  public static final int music_file_manage_empty_item = 0x7f0e01c9;

  public static final int music_file_manage_found_item = 0x7f0e01ca;

  public static final int music_operation_pop = 0x7f0e01cb;

  public static final int no_data_tips_view = 0x7f0e01cc;

  public static final int no_network_tips_view = 0x7f0e01cd;

  public static final int no_storage_permission = 0x7f0e01ce;

  /**
   * The notification_ run covers 0x1cf to 0x1de, 16 constants. notification_action_tombstone
   * follows notification_action at once, and notification_template_* entries come last because
   * "template" sorts after "media".
   */
  public static final int notification_action = 0x7f0e01cf;

  public static final int notification_action_tombstone = 0x7f0e01d0;

  public static final int notification_dialog_layout = 0x7f0e01d1;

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

  public static final int number_picker_with_selector_wheel = 0x7f0e01df;

  public static final int online_search_empty_tips = 0x7f0e01e0;

  public static final int online_search_tips = 0x7f0e01e1;

  public static final int ope_mode_item = 0x7f0e01e2;

  public static final int ope_panel_item = 0x7f0e01e3;

  public static final int other_setting_fragment = 0x7f0e01e4;

  /**
   * p4_common_popup_view is 0x1e5. The digit '4' (0x34) sorts before 'a' (0x61), which places it
   * ahead of pager_navigator_layout at 0x1e6.
   */
  public static final int p4_common_popup_view = 0x7f0e01e5;

  public static final int pager_navigator_layout = 0x7f0e01e6;

  public static final int pager_navigator_layout_no_scroll = 0x7f0e01e7;

  public static final int player_action_bar = 0x7f0e01e8;

  public static final int player_bg_cover = 0x7f0e01e9;

  public static final int player_bg_video = 0x7f0e01ea;

  public static final int player_bg_visualizer = 0x7f0e01eb;

  public static final int player_component = 0x7f0e01ec;

  public static final int player_error_overlay = 0x7f0e01ed;

  public static final int player_guide_layout_land = 0x7f0e01ee;

  public static final int player_guide_layout_port = 0x7f0e01ef;

  public static final int player_mobile_network_overlay = 0x7f0e01f0;

  public static final int player_recommend_layout = 0x7f0e01f1;

  public static final int player_swipe_guide_layout = 0x7f0e01f2;

  public static final int player_title_bar = 0x7f0e01f3;

  public static final int playlist_info_edit_fragment = 0x7f0e01f4;

  public static final int playlist_operation = 0x7f0e01f5;

  /**
   * The playpos_ entries take 0x1f6 to 0x1f9. They follow playlist_operation because 'l' < 'p'
   * after "play", and they come before the pop_ names because "pla" sorts before "pop".
   */
  public static final int playpos_float = 0x7f0e01f6;

  public static final int playpos_fullscreen = 0x7f0e01f7;

  public static final int playpos_minibar = 0x7f0e01f8;

  public static final int playpos_play_detail = 0x7f0e01f9;

  /**
   * pop_guide (0x1fa), pop_guide_main_tab, pop_guide_up_triangle and pop_player_guide (0x1fd) come
   * first. popup_like_anim (0x1fe) follows because the underscore after "pop" sorts before 'u'.
   * popupwindown_categories (0x1ff) comes next, and power_saving_mode (0x200) is last because 'p'
   * < 'w'.
   */
  public static final int pop_guide = 0x7f0e01fa;

  public static final int pop_guide_main_tab = 0x7f0e01fb;

  public static final int pop_guide_up_triangle = 0x7f0e01fc;

  public static final int pop_player_guide = 0x7f0e01fd;

  public static final int popup_like_anim = 0x7f0e01fe;

  public static final int popupwindown_categories = 0x7f0e01ff;

  public static final int power_saving_mode = 0x7f0e0200;

  /**
   * preference is index 0x201, which is 513. The preference run ends at
   * preference_widget_switch_compat, 0x210, so it holds 16 constants.
   */
  public static final int preference = 0x7f0e0201;

  public static final int preference_category = 0x7f0e0202;

  public static final int preference_category_material = 0x7f0e0203;

  public static final int preference_dialog_edittext = 0x7f0e0204;

  public static final int preference_dropdown = 0x7f0e0205;

  public static final int preference_dropdown_material = 0x7f0e0206;

  public static final int preference_information = 0x7f0e0207;

  public static final int preference_information_material = 0x7f0e0208;

  public static final int preference_list_fragment = 0x7f0e0209;

  public static final int preference_material = 0x7f0e020a;

  public static final int preference_recyclerview = 0x7f0e020b;

  public static final int preference_widget_checkbox = 0x7f0e020c;

  public static final int preference_widget_seekbar = 0x7f0e020d;

  public static final int preference_widget_seekbar_material = 0x7f0e020e;

  public static final int preference_widget_switch = 0x7f0e020f;

  public static final int preference_widget_switch_compat = 0x7f0e0210;

  public static final int progress_filter_duration = 0x7f0e0211;

  public static final int push_notification_big_view = 0x7f0e0212;

  public static final int push_notification_middle_style = 0x7f0e0213;

  public static final int recommend_sites = 0x7f0e0214;

  public static final int remember_prefer_layout = 0x7f0e0215;

  public static final int scan_folder_group_item = 0x7f0e0216;

  public static final int scan_folders_item = 0x7f0e0217;

  public static final int scan_list_manage_found_item = 0x7f0e0218;

  public static final int scan_no_folders = 0x7f0e0219;

  public static final int score_category_item = 0x7f0e021a;

  public static final int screen_off_tips_day = 0x7f0e021b;

  public static final int screen_off_tips_night = 0x7f0e021c;

  public static final int search_artist_item = 0x7f0e021d;

  public static final int search_audio_head = 0x7f0e021e;

  public static final int search_card_song = 0x7f0e021f;

  public static final int search_head = 0x7f0e0220;

  public static final int search_history = 0x7f0e0221;

  public static final int search_history_item = 0x7f0e0222;

  public static final int search_layout = 0x7f0e0223;

  public static final int select_dialog_item_material = 0x7f0e0224;

  public static final int select_dialog_multichoice_material = 0x7f0e0225;

  public static final int select_dialog_singlechoice_material = 0x7f0e0226;

  /**
   * The three sensors_analytics_ entries take 0x227 to 0x229. They sit after the select_dialog_
   * entries because "sel" sorts before "sen".
   */
  public static final int sensors_analytics_debug_mode_dialog_content = 0x7f0e0227;

  public static final int sensors_analytics_dialog_loading = 0x7f0e0228;

  public static final int sensors_analytics_verification_code = 0x7f0e0229;

  public static final int share_fragment_layout = 0x7f0e022a;

  public static final int share_grid_item = 0x7f0e022b;

  public static final int share_list_item = 0x7f0e022c;

  public static final int showcase_button = 0x7f0e022d;

  public static final int song_more_operation = 0x7f0e022e;

  public static final int sorting_bottom_sheet_item = 0x7f0e022f;

  public static final int sorting_bottom_sheet_layout = 0x7f0e0230;

  public static final int space_item = 0x7f0e0231;

  public static final int storage_guide_fragment = 0x7f0e0232;

  public static final int suggestion_item = 0x7f0e0233;

  public static final int support_simple_spinner_dropdown_item = 0x7f0e0234;

  public static final int survey_option = 0x7f0e0235;

  public static final int switch_button = 0x7f0e0236;

  public static final int tab_layout = 0x7f0e0237;

  /**
   * The test_ run spans 0x238 to 0x240, 9 constants. Being present here gives each of them a fixed
   * id in the same sequence as every other name.
   */
  public static final int test_action_chip = 0x7f0e0238;

  public static final int test_chip_zero_corner_radius = 0x7f0e0239;

  public static final int test_design_checkbox = 0x7f0e023a;

  public static final int test_design_radiobutton = 0x7f0e023b;

  public static final int test_reflow_chipgroup = 0x7f0e023c;

  public static final int test_toolbar = 0x7f0e023d;

  public static final int test_toolbar_custom_background = 0x7f0e023e;

  public static final int test_toolbar_elevation = 0x7f0e023f;

  public static final int test_toolbar_surface = 0x7f0e0240;

  /**
   * The text_view_with_line_height_from_* names take 0x241 to 0x243.
   * text_view_with_theme_line_height (0x244) follows because 'l' < 't', and
   * text_view_without_line_height (0x245) is last because the underscore after "with" sorts before
   * 'o'.
   */
  public static final int text_view_with_line_height_from_appearance = 0x7f0e0241;

  public static final int text_view_with_line_height_from_layout = 0x7f0e0242;

  public static final int text_view_with_line_height_from_style = 0x7f0e0243;

  public static final int text_view_with_theme_line_height = 0x7f0e0244;

  public static final int text_view_without_line_height = 0x7f0e0245;

  public static final int theme_delete_guide = 0x7f0e0246;

  public static final int toast_ad_closed = 0x7f0e0247;

  /**
   * The _day and _night variants take 0x248 and 0x249 in that order, because 'd' < 'n'. toolbar
   * (0x24a) follows because "toa" sorts before "too".
   */
  public static final int toast_task_completed_day = 0x7f0e0248;

  public static final int toast_task_completed_night = 0x7f0e0249;

  public static final int toolbar = 0x7f0e024a;

  public static final int trending_chart_song = 0x7f0e024b;

  public static final int trending_chart_song_b = 0x7f0e024c;

  public static final int upload_media_item = 0x7f0e024d;

  public static final int video_grid = 0x7f0e024e;

  public static final int video_grid_item_card = 0x7f0e024f;

  public static final int video_list_card = 0x7f0e0250;

  public static final int video_list_date_head = 0x7f0e0251;

  public static final int video_list_no_more = 0x7f0e0252;

  public static final int video_multiple_operation_item = 0x7f0e0253;

  public static final int video_operation_pop = 0x7f0e0254;

  public static final int video_player_item = 0x7f0e0255;

  public static final int video_player_view = 0x7f0e0256;

  public static final int video_popup = 0x7f0e0257;

  public static final int video_view_card = 0x7f0e0258;

  public static final int view_no_net_dialog = 0x7f0e0259;

  public static final int view_notification_video = 0x7f0e025a;

  public static final int view_scrollbar = 0x7f0e025b;

  public static final int view_video_bottom = 0x7f0e025c;

  /**
   * The viewholder_ run spans 0x25d to 0x265, 9 constants. It follows view_video_bottom (0x25c)
   * because the underscore after "view" sorts before 'h'.
   */
  public static final int viewholder_add_songs = 0x7f0e025d;

  public static final int viewholder_common = 0x7f0e025e;

  public static final int viewholder_daily_playlist_info = 0x7f0e025f;

  public static final int viewholder_homepage_component = 0x7f0e0260;

  public static final int viewholder_loading = 0x7f0e0261;

  public static final int viewholder_multiple_song = 0x7f0e0262;

  public static final int viewholder_playlist = 0x7f0e0263;

  public static final int viewholder_recommend = 0x7f0e0264;

  public static final int viewholder_recommend_songs = 0x7f0e0265;

  public static final int viewpager_lyrics_player_item = 0x7f0e0266;

  public static final int viewpager_mini_player_item = 0x7f0e0267;

  public static final int viewpager_player_item = 0x7f0e0268;

  /**
   * web_site_layout (0x269) precedes webview_error_view (0x26a) because the underscore sorts
   * before 'v'.
   */
  public static final int web_site_layout = 0x7f0e0269;

  public static final int webview_error_view = 0x7f0e026a;

  public static final int widget_b = 0x7f0e026b;

  /**
   * This is the last constant, value 0x7f0e026c, index 0x26c, which is 620, giving 621 constants
   * in all. A new name that sorts after it would take 0x7f0e026d without moving any existing
   * value, while a name sorting earlier shifts every value from its slot onward.
   */
  public static final int youtube_disclosure = 0x7f0e026c;

  /**
   * The private constructor stops any code outside the class from creating an instance. Combined
   * with final, this means the class exists only to hold the static constants.
   */
  private R$layout() {}
}
