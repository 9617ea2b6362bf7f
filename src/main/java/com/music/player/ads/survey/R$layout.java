/*
 * Maps each layout name to a fixed int identifier, held as public static final constants that
 * callers pass wherever a layout resource ID is expected, such as when inflating a view. Because
 * each field is a compile-time constant of primitive type, javac copies its value into every class
 * that reads it, so editing a number here has no effect on already compiled callers until they are
 * rebuilt too. The class keeps no state and needs no call order; its values rise strictly from top
 * to bottom, so every identifier is distinct.
 */
package com.music.player.ads.survey;

/**
 * Marked final so it cannot be subclassed; together with the private constructor below, the class
 * exists only to hold the static constants.
 */
public final class R$layout {
    /**
     * Identifiers in the abc_ group run in steps of one, from 2131623936 here to 2131623963 for
     * abc_tooltip, following the alphabetical order of the names.
     */
    public static final int abc_action_bar_title_item = 2131623936;
    public static final int abc_action_bar_up_container = 2131623937;
    public static final int abc_action_menu_item_layout = 2131623938;
    public static final int abc_action_menu_layout = 2131623939;
    public static final int abc_action_mode_bar = 2131623940;
    public static final int abc_action_mode_close_item_material = 2131623941;
    public static final int abc_activity_chooser_view = 2131623942;
    public static final int abc_activity_chooser_view_list_item = 2131623943;
    public static final int abc_alert_dialog_button_bar_material = 2131623944;
    public static final int abc_alert_dialog_material = 2131623945;
    public static final int abc_alert_dialog_title_material = 2131623946;
    public static final int abc_cascading_menu_item_layout = 2131623947;
    public static final int abc_dialog_title_material = 2131623948;
    public static final int abc_expanded_menu_layout = 2131623949;
    public static final int abc_list_menu_item_checkbox = 2131623950;
    public static final int abc_list_menu_item_icon = 2131623951;
    public static final int abc_list_menu_item_layout = 2131623952;
    public static final int abc_list_menu_item_radio = 2131623953;
    public static final int abc_popup_menu_header_item_layout = 2131623954;
    public static final int abc_popup_menu_item_layout = 2131623955;
    public static final int abc_screen_content_include = 2131623956;
    public static final int abc_screen_simple = 2131623957;
    public static final int abc_screen_simple_overlay_action_mode = 2131623958;
    public static final int abc_screen_toolbar = 2131623959;
    public static final int abc_search_dropdown_item_icons_2line = 2131623960;
    public static final int abc_search_view = 2131623961;
    public static final int abc_select_dialog_material = 2131623962;
    public static final int abc_tooltip = 2131623963;
    /**
     * The value jumps by 12 from abc_tooltip's 2131623963 to 2131623975 here, so code must never
     * derive one identifier by adding an offset to another; look each one up by its field name.
     */
    public static final int activity_hybrid = 2131623975;
    /**
     * The two banner variants differ only in their suffix; pick between them by name, since their
     * values 2131623984 and 2131623985 are adjacent only because of ordering, and nothing here
     * enforces that.
     */
    public static final int ad_banner_layout_close_inside = 2131623984;
    public static final int ad_banner_layout_close_outside = 2131623985;
    public static final int ad_choices = 2131623986;
    /**
     * A step of 14 separates ad_choices (2131623986) from ad_interstitial (2131624000), another
     * break in the sequence that index arithmetic would trip over.
     */
    public static final int ad_interstitial = 2131624000;
    public static final int ad_interstitial_banner = 2131624001;
    public static final int ad_interstitial_end_card = 2131624002;
    public static final int ad_loading_mask = 2131624003;
    /**
     * The three splash constants hold consecutive values 2131624006 through 2131624008, so
     * computing ad_splash_0 + n would land on them for n from 0 to 2, yet nothing here guarantees
     * that; selecting through an array built from the three fields stays correct if the numbers
     * change.
     */
    public static final int ad_splash_0 = 2131624006;
    public static final int ad_splash_1 = 2131624007;
    public static final int ad_splash_2 = 2131624008;
    /**
     * Every constant is a compile-time constant, so it may appear as a case label in a switch
     * statement on a layout ID.
     */
    public static final int base_player_view = 2131624020;
    public static final int browser_actions_context_menu_page = 2131624032;
    public static final int browser_actions_context_menu_row = 2131624033;
    public static final int custom_dialog = 2131624079;
    /**
     * The design_ entries form one unbroken run from 2131624081 to 2131624095, one step per field.
     */
    public static final int design_bottom_navigation_item = 2131624081;
    public static final int design_bottom_sheet_dialog = 2131624082;
    public static final int design_layout_snackbar = 2131624083;
    public static final int design_layout_snackbar_include = 2131624084;
    public static final int design_layout_tab_icon = 2131624085;
    public static final int design_layout_tab_text = 2131624086;
    public static final int design_menu_item_action_area = 2131624087;
    public static final int design_navigation_item = 2131624088;
    public static final int design_navigation_item_header = 2131624089;
    public static final int design_navigation_item_separator = 2131624090;
    public static final int design_navigation_item_subheader = 2131624091;
    public static final int design_navigation_menu = 2131624092;
    public static final int design_navigation_menu_item = 2131624093;
    public static final int design_text_input_end_icon = 2131624094;
    public static final int design_text_input_start_icon = 2131624095;
    public static final int dialog_simple_progress = 2131624124;
    /**
     * The exo_ entries climb from 2131624141 to 2131624151 with no gaps; keep their names
     * unchanged, because callers refer to them only by field and a rename breaks every reference
     * at compile time.
     */
    public static final int exo_list_divider = 2131624141;
    public static final int exo_player_control_view = 2131624142;
    public static final int exo_player_view = 2131624143;
    public static final int exo_styled_player_control_ffwd_button = 2131624144;
    public static final int exo_styled_player_control_rewind_button = 2131624145;
    public static final int exo_styled_player_control_view = 2131624146;
    public static final int exo_styled_player_view = 2131624147;
    public static final int exo_styled_settings_list = 2131624148;
    public static final int exo_styled_settings_list_item = 2131624149;
    public static final int exo_styled_sub_settings_list_item = 2131624150;
    public static final int exo_track_selection_dialog = 2131624151;
    /**
     * A jump of 93 from exo_track_selection_dialog (2131624151) to 2131624244 precedes the gmts_
     * run, which then continues one per field up to 2131624261.
     */
    public static final int gmts_activity_ad_unit_detail = 2131624244;
    public static final int gmts_activity_ad_units_search = 2131624245;
    public static final int gmts_activity_home = 2131624246;
    public static final int gmts_activity_network_detail = 2131624247;
    public static final int gmts_content_main = 2131624248;
    public static final int gmts_dialog_disclaimer = 2131624249;
    public static final int gmts_dialog_loading = 2131624250;
    public static final int gmts_fragment_ad_units = 2131624251;
    public static final int gmts_list_ad_unit_info = 2131624252;
    public static final int gmts_list_country = 2131624253;
    public static final int gmts_list_item_detail = 2131624254;
    public static final int gmts_search_view = 2131624255;
    public static final int gmts_simple_header_view = 2131624256;
    public static final int gmts_view_ad_load = 2131624257;
    public static final int gmts_view_info_caption = 2131624258;
    public static final int gmts_view_native_assets = 2131624259;
    public static final int gmts_view_register_test_device = 2131624260;
    public static final int gmts_view_section_header = 2131624261;
    public static final int list_bottom_sheet = 2131624333;
    /**
     * The mtrl_ run spans 2131624365 to 2131624392 in single steps, 28 fields in all.
     */
    public static final int mtrl_alert_dialog = 2131624365;
    public static final int mtrl_alert_dialog_actions = 2131624366;
    public static final int mtrl_alert_dialog_title = 2131624367;
    public static final int mtrl_alert_select_dialog_item = 2131624368;
    public static final int mtrl_alert_select_dialog_multichoice = 2131624369;
    public static final int mtrl_alert_select_dialog_singlechoice = 2131624370;
    public static final int mtrl_calendar_day = 2131624371;
    public static final int mtrl_calendar_day_of_week = 2131624372;
    public static final int mtrl_calendar_days_of_week = 2131624373;
    public static final int mtrl_calendar_horizontal = 2131624374;
    public static final int mtrl_calendar_month = 2131624375;
    public static final int mtrl_calendar_month_labeled = 2131624376;
    public static final int mtrl_calendar_month_navigation = 2131624377;
    public static final int mtrl_calendar_months = 2131624378;
    public static final int mtrl_calendar_vertical = 2131624379;
    public static final int mtrl_calendar_year = 2131624380;
    public static final int mtrl_layout_snackbar = 2131624381;
    public static final int mtrl_layout_snackbar_include = 2131624382;
    public static final int mtrl_picker_actions = 2131624383;
    public static final int mtrl_picker_dialog = 2131624384;
    public static final int mtrl_picker_fullscreen = 2131624385;
    public static final int mtrl_picker_header_dialog = 2131624386;
    public static final int mtrl_picker_header_fullscreen = 2131624387;
    public static final int mtrl_picker_header_selection_text = 2131624388;
    public static final int mtrl_picker_header_title_text = 2131624389;
    public static final int mtrl_picker_header_toggle = 2131624390;
    public static final int mtrl_picker_text_input_date = 2131624391;
    public static final int mtrl_picker_text_input_date_range = 2131624392;
    /**
     * Within the notification_ group the value skips from 2131624400 to 2131624402, so even a
     * single prefix is not guaranteed to be contiguous.
     */
    public static final int notification_action = 2131624399;
    public static final int notification_action_tombstone = 2131624400;
    public static final int notification_media_action = 2131624402;
    public static final int notification_media_cancel_action = 2131624403;
    public static final int notification_template_big_media = 2131624404;
    public static final int notification_template_big_media_custom = 2131624405;
    public static final int notification_template_big_media_narrow = 2131624406;
    public static final int notification_template_big_media_narrow_custom = 2131624407;
    public static final int notification_template_custom_big = 2131624408;
    public static final int notification_template_icon_group = 2131624409;
    public static final int notification_template_lines_media = 2131624410;
    public static final int notification_template_media = 2131624411;
    public static final int notification_template_media_custom = 2131624412;
    public static final int notification_template_part_chronometer = 2131624413;
    public static final int notification_template_part_time = 2131624414;
    /**
     * Each value is a positive int well below Integer.MAX_VALUE (2147483647), so none needs
     * widening to long when stored or compared.
     */
    public static final int remember_prefer_layout = 2131624469;
    public static final int select_dialog_item_material = 2131624484;
    public static final int select_dialog_multichoice_material = 2131624485;
    public static final int select_dialog_singlechoice_material = 2131624486;
    public static final int sensors_analytics_debug_mode_dialog_content = 2131624487;
    public static final int sensors_analytics_dialog_loading = 2131624488;
    public static final int sensors_analytics_verification_code = 2131624489;
    public static final int support_simple_spinner_dropdown_item = 2131624500;
    public static final int survey_option = 2131624501;
    /**
     * From here the values step by two (2131624504, 2131624506, 2131624508) before resuming single
     * steps at test_toolbar, again showing that the spacing carries no meaning callers can use.
     */
    public static final int test_action_chip = 2131624504;
    public static final int test_design_checkbox = 2131624506;
    public static final int test_reflow_chipgroup = 2131624508;
    public static final int test_toolbar = 2131624509;
    public static final int test_toolbar_custom_background = 2131624510;
    public static final int test_toolbar_elevation = 2131624511;
    public static final int test_toolbar_surface = 2131624512;
    public static final int text_view_with_line_height_from_appearance = 2131624513;
    public static final int text_view_with_line_height_from_layout = 2131624514;
    public static final int text_view_with_line_height_from_style = 2131624515;
    public static final int text_view_with_theme_line_height = 2131624516;
    public static final int text_view_without_line_height = 2131624517;
    /**
     * The largest identifier in the class, 2131624553, closing the strictly increasing sequence
     * that makes every value here distinct.
     */
    public static final int web_site_layout = 2131624553;

    /**
     * Empty private constructor: nothing outside can create an instance, and none is needed since
     * every member is static.
     */
    private R$layout() {
    }
}
