/*
 * Declares int identifiers as compile-time constants, which the Java compiler copies into every
 * class that reads them, so changing a value requires rebuilding those classes too. There is no
 * behaviour or mutable state, and the private constructor rules out instances. Declaration order
 * mostly follows rising values, but several names sit out of place, so no code should rely on a
 * field's position or on one value plus an offset.
 */
package com.brarofen.feedback;

public final class R$layout {
    /**
     * The first 27 names run without a break from 2131623936 to 2131623962.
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
    /**
     * Declared between abc_select_dialog_material and abc_tooltip, yet its value 2131623965 is
     * above both, and 2131623964 is not used by any name in this class.
     */
    public static final int action_bar_feedback_search_view = 2131623965;
    public static final int abc_tooltip = 2131623963;
    /**
     * custom_dialog jumps to 2131624079, far past the consecutive run above.
     */
    public static final int custom_dialog = 2131624079;
    public static final int feedback_no_network = 2131624153;
    public static final int fragment_article = 2131624166;
    public static final int fragment_article_list = 2131624167;
    public static final int fragment_expandable_list = 2131624186;
    public static final int fragment_feedback_form = 2131624188;
    public static final int fragment_feedback_home = 2131624189;
    /**
     * fragment_feedback_questions (2131624191) is declared before fragment_feedback_home_old
     * (2131624190), reversing their value order.
     */
    public static final int fragment_feedback_questions = 2131624191;
    public static final int fragment_feedback_home_old = 2131624190;
    public static final int fragment_search_articles = 2131624231;
    public static final int item_feedback = 2131624292;
    public static final int item_feedback_child = 2131624293;
    public static final int item_feedback_flow_child = 2131624294;
    public static final int item_feedback_issue = 2131624295;
    public static final int item_feedback_issue_input = 2131624296;
    public static final int item_feedback_issue_select = 2131624297;
    public static final int item_file_select = 2131624298;
    /**
     * notification_action and notification_action_tombstone are 2131624399 and 2131624400, and
     * 2131624401 is skipped before notification_media_action.
     */
    public static final int notification_action = 2131624399;
    public static final int notification_action_tombstone = 2131624400;
    public static final int notification_media_action = 2131624402;
    public static final int notification_media_cancel_action = 2131624403;
    /**
     * Worked gap check: these templates take 2131624404, 2131624406, 2131624407 and 2131624410
     * onward, leaving 2131624405, 2131624408 and 2131624409 to the three names declared at the end
     * of the class.
     */
    public static final int notification_template_big_media = 2131624404;
    public static final int notification_template_big_media_narrow = 2131624406;
    public static final int notification_template_big_media_narrow_custom = 2131624407;
    public static final int notification_template_lines_media = 2131624410;
    public static final int notification_template_media = 2131624411;
    public static final int notification_template_media_custom = 2131624412;
    public static final int notification_template_part_chronometer = 2131624413;
    public static final int notification_template_part_time = 2131624414;
    /**
     * popupwindown_categories (2131624447) precedes no_network_tips_view (2131624397), which is 50
     * lower.
     */
    public static final int popupwindown_categories = 2131624447;
    public static final int no_network_tips_view = 2131624397;
    public static final int select_dialog_item_material = 2131624484;
    public static final int select_dialog_multichoice_material = 2131624485;
    public static final int select_dialog_singlechoice_material = 2131624486;
    public static final int support_simple_spinner_dropdown_item = 2131624500;
    /**
     * These last three fill the holes in the notification template run above, so value order and
     * declaration order disagree most sharply here.
     */
    public static final int notification_template_big_media_custom = 2131624405;
    public static final int notification_template_custom_big = 2131624408;
    public static final int notification_template_icon_group = 2131624409;

    private R$layout() {}
}
