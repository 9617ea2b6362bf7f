/*
 * Maps string resource names to the int identifiers that code passes to Android resource lookups
 * such as getString, instead of hard-coding text. The class holds only static final int constants
 * and cannot be instantiated, so callers read the fields directly. Every value is distinct, and
 * the values rise in declaration order.
 */
package com.music.player.ads.base;

public final class R$string
{
  /**
   * Each field is a compile-time constant, so javac copies its value into every class that refers
   * to it; changing a number here does not update callers that are already compiled, and they must
   * be rebuilt along with this class.
   */
  public static final int abc_action_bar_home_description = 2131886081;
  public static final int abc_action_bar_up_description = 2131886082;
  public static final int abc_action_menu_overflow_description = 2131886083;
  public static final int abc_action_mode_done = 2131886084;
  public static final int abc_activity_chooser_view_see_all = 2131886085;
  public static final int abc_activitychooserview_choose_application = 2131886086;
  public static final int abc_capital_off = 2131886087;
  public static final int abc_capital_on = 2131886088;
  public static final int abc_menu_alt_shortcut_label = 2131886089;
  public static final int abc_menu_ctrl_shortcut_label = 2131886090;
  public static final int abc_menu_delete_shortcut_label = 2131886091;
  public static final int abc_menu_enter_shortcut_label = 2131886092;
  public static final int abc_menu_function_shortcut_label = 2131886093;
  public static final int abc_menu_meta_shortcut_label = 2131886094;
  public static final int abc_menu_shift_shortcut_label = 2131886095;
  public static final int abc_menu_space_shortcut_label = 2131886096;
  public static final int abc_menu_sym_shortcut_label = 2131886097;
  public static final int abc_prepend_shortcut_label = 2131886098;
  /**
   * The search view labels form one consecutive run that ends with the toolbar collapse
   * description.
   */
  public static final int abc_search_hint = 2131886099;
  public static final int abc_searchview_description_clear = 2131886100;
  public static final int abc_searchview_description_query = 2131886101;
  public static final int abc_searchview_description_search = 2131886102;
  public static final int abc_searchview_description_submit = 2131886103;
  public static final int abc_searchview_description_voice = 2131886104;
  public static final int abc_shareactionprovider_share_with = 2131886105;
  public static final int abc_shareactionprovider_share_with_application = 2131886106;
  public static final int abc_toolbar_collapse_description = 2131886107;
  /**
   * The numbering jumps between groups here and below, so the identifiers are not a dense range
   * and must not be computed by adding an offset to another constant.
   */
  public static final int app_name = 2131886157;
  /**
   * Prompt texts for enabling, installing or updating Google Play services, numbered consecutively
   * in this group from enable_button through signin_button_text_long.
   */
  public static final int common_google_play_services_enable_button = 2131886260;
  public static final int common_google_play_services_enable_text = 2131886261;
  public static final int common_google_play_services_enable_title = 2131886262;
  public static final int common_google_play_services_install_button = 2131886263;
  public static final int common_google_play_services_install_text = 2131886264;
  public static final int common_google_play_services_install_title = 2131886265;
  public static final int common_google_play_services_notification_channel_name = 2131886266;
  public static final int common_google_play_services_notification_ticker = 2131886267;
  public static final int common_google_play_services_unknown_issue = 2131886268;
  public static final int common_google_play_services_unsupported_text = 2131886269;
  public static final int common_google_play_services_update_button = 2131886270;
  public static final int common_google_play_services_update_text = 2131886271;
  public static final int common_google_play_services_update_title = 2131886272;
  public static final int common_google_play_services_updating_text = 2131886273;
  public static final int common_google_play_services_wear_update_text = 2131886274;
  public static final int common_open_on_phone = 2131886275;
  public static final int common_signin_button_text = 2131886276;
  public static final int common_signin_button_text_long = 2131886277;
  public static final int fcm_fallback_notification_channel_label = 2131886487;
  public static final int search_menu_title = 2131887240;
  public static final int status_bar_notification_info_overflow = 2131887323;

  /**
   * The private constructor and the final class keep this a pure constant holder, since no
   * instance or subclass can exist. The super() call only runs Object's constructor.
   */
  private R$string()
  {
    super();
  }
}
