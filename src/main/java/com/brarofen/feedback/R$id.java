/*
 * Declares int identifiers as public static final fields with constant initializers, so each is a
 * compile-time constant that the Java compiler copies into any class that reads it, rather than a
 * value fetched from this class at run time. Editing a value here therefore does not reach callers
 * compiled earlier until they are rebuilt as well. The class has no methods and no mutable state.
 * Fields fall into two runs, NO_DEBUG through yes and accelerate through wrap_reverse, whose
 * values interleave across one range, so neither declaration order nor name order gives value
 * order.
 */
package com.brarofen.feedback;

/**
 * Being compile-time constants, these fields can serve as case labels in a switch or as annotation
 * element values; a switch that lists two names holding the same number would fail to compile, so
 * check the values before grouping names in one switch.
 */
public final class R$id {
    /**
     * The four upper-case names hold 2131427334, 2131427336, 2131427337 and 2131427338, and
     * 2131427335 is not used by any name here, so one of them cannot be reached from another by
     * adding a fixed step.
     */
    public static final int NO_DEBUG = 2131427334;
    public static final int SHOW_ALL = 2131427336;
    public static final int SHOW_PATH = 2131427337;
    public static final int SHOW_PROGRESS = 2131427338;
    /**
     * From here through accessibility_custom_action_9 each value is one more than the line above,
     * 2131427344 to 2131427375, and the lines follow the text order of the names, so suffix 10
     * comes right after suffix 1.
     */
    public static final int accessibility_custom_action_0 = 2131427344;
    public static final int accessibility_custom_action_1 = 2131427345;
    public static final int accessibility_custom_action_10 = 2131427346;
    public static final int accessibility_custom_action_11 = 2131427347;
    public static final int accessibility_custom_action_12 = 2131427348;
    public static final int accessibility_custom_action_13 = 2131427349;
    public static final int accessibility_custom_action_14 = 2131427350;
    public static final int accessibility_custom_action_15 = 2131427351;
    public static final int accessibility_custom_action_16 = 2131427352;
    public static final int accessibility_custom_action_17 = 2131427353;
    public static final int accessibility_custom_action_18 = 2131427354;
    public static final int accessibility_custom_action_19 = 2131427355;
    /**
     * Worked case: accessibility_custom_action_2 is 2131427356, one past
     * accessibility_custom_action_19 at 2131427355, not accessibility_custom_action_0 plus 2,
     * which gives 2131427346, the value of accessibility_custom_action_10; index arithmetic over
     * this block picks the wrong name.
     */
    public static final int accessibility_custom_action_2 = 2131427356;
    public static final int accessibility_custom_action_20 = 2131427357;
    public static final int accessibility_custom_action_21 = 2131427358;
    public static final int accessibility_custom_action_22 = 2131427359;
    public static final int accessibility_custom_action_23 = 2131427360;
    public static final int accessibility_custom_action_24 = 2131427361;
    public static final int accessibility_custom_action_25 = 2131427362;
    public static final int accessibility_custom_action_26 = 2131427363;
    public static final int accessibility_custom_action_27 = 2131427364;
    public static final int accessibility_custom_action_28 = 2131427365;
    public static final int accessibility_custom_action_29 = 2131427366;
    /**
     * The same pattern holds: accessibility_custom_action_3 (2131427367) follows
     * accessibility_custom_action_29 (2131427366), and accessibility_custom_action_4 (2131427370)
     * follows accessibility_custom_action_31 (2131427369).
     */
    public static final int accessibility_custom_action_3 = 2131427367;
    public static final int accessibility_custom_action_30 = 2131427368;
    public static final int accessibility_custom_action_31 = 2131427369;
    public static final int accessibility_custom_action_4 = 2131427370;
    public static final int accessibility_custom_action_5 = 2131427371;
    public static final int accessibility_custom_action_6 = 2131427372;
    public static final int accessibility_custom_action_7 = 2131427373;
    public static final int accessibility_custom_action_8 = 2131427374;
    public static final int accessibility_custom_action_9 = 2131427375;
    /**
     * Declared after the block above but valued 2131427343, one below
     * accessibility_custom_action_0, so scanning these fields in declaration order does not visit
     * values in rising order.
     */
    public static final int accessibility_action_clickable_span = 2131427343;
    /**
     * The action-prefixed names climb from 2131427377 to 2131427416 with gaps, for example
     * 2131427385 between action_bar_title and action_container, so the count of names and the span
     * of values differ.
     */
    public static final int action0 = 2131427377;
    public static final int action_bar = 2131427378;
    public static final int action_bar_activity_content = 2131427379;
    public static final int action_bar_container = 2131427380;
    public static final int action_bar_root = 2131427381;
    public static final int action_bar_spinner = 2131427382;
    public static final int action_bar_subtitle = 2131427383;
    public static final int action_bar_title = 2131427384;
    public static final int action_container = 2131427386;
    public static final int action_context_bar = 2131427387;
    public static final int action_divider = 2131427390;
    public static final int action_image = 2131427394;
    public static final int action_menu_divider = 2131427399;
    public static final int action_menu_presenter = 2131427400;
    public static final int action_mode_bar = 2131427402;
    public static final int action_mode_bar_stub = 2131427403;
    public static final int action_mode_close_button = 2131427404;
    public static final int action_text = 2131427414;
    public static final int actions = 2131427415;
    public static final int activity_chooser_view_content = 2131427416;
    /**
     * all_articles (2131427448) is declared before alertTitle (2131427445) although its value is
     * higher.
     */
    public static final int all_articles = 2131427448;
    public static final int alertTitle = 2131427445;
    public static final int arrow = 2131427459;
    /**
     * The four numbered comment ids are consecutive, 2131427462 to 2131427465, and
     * article_comment_group follows at 2131427466; as with every field here, callers hold their
     * own copies of these numbers once compiled.
     */
    public static final int article_comment_1 = 2131427462;
    public static final int article_comment_2 = 2131427463;
    public static final int article_comment_3 = 2131427464;
    public static final int article_comment_4 = 2131427465;
    public static final int article_comment_group = 2131427466;
    public static final int article_list = 2131427467;
    public static final int article_list_fragment = 2131427468;
    public static final int async = 2131427472;
    /**
     * blocking (2131427509) precedes better (2131427506) in declaration but not in value, and
     * async above sits at 2131427472, well below both.
     */
    public static final int blocking = 2131427509;
    public static final int better = 2131427506;
    public static final int buttonPanel = 2131427556;
    public static final int cancel_action = 2131427560;
    public static final int categories = 2131427564;
    public static final int checkbox = 2131427571;
    public static final int chronometer = 2131427582;
    public static final int comment = 2131427620;
    public static final int content = 2131427626;
    public static final int contentBg = 2131427627;
    public static final int contentPanel = 2131427628;
    public static final int custom = 2131427665;
    public static final int customPanel = 2131427666;
    public static final int decor_content_parent = 2131427684;
    public static final int default_activity_button = 2131427685;
    public static final int delete = 2131427686;
    public static final int detail_subtitle = 2131427699;
    public static final int detail_tip = 2131427700;
    public static final int detail_title = 2131427701;
    public static final int dialog_button = 2131427702;
    public static final int edit_query = 2131427757;
    public static final int email = 2131427760;
    public static final int email_edit = 2131427761;
    public static final int email_input = 2131427762;
    public static final int email_subtitle = 2131427763;
    public static final int email_title = 2131427764;
    public static final int empty_info = 2131427767;
    public static final int end_padder = 2131427781;
    public static final int expand_activities_button = 2131427850;
    public static final int expanded_menu = 2131427852;
    public static final int feedback = 2131427858;
    public static final int file_select_items = 2131427865;
    public static final int file_select_title = 2131427866;
    public static final int forever = 2131427892;
    public static final int fragment_container_id = 2131427894;
    public static final int fragment_container_view_tag = 2131427895;
    public static final int glide_custom_view_target_tag = 2131427904;
    /**
     * home at 2131427967 jumps far past glide_custom_view_target_tag (2131427904); names in this
     * stretch rise in value but with wide, uneven gaps.
     */
    public static final int home = 2131427967;
    public static final int image = 2131427987;
    public static final int img_error = 2131427989;
    public static final int info = 2131427999;
    public static final int input = 2131428000;
    public static final int issue_items = 2131428003;
    public static final int issue_items_container = 2131428004;
    public static final int issue_items_title = 2131428005;
    public static final int issues = 2131428006;
    public static final int issues_container = 2131428007;
    public static final int issues_title = 2131428008;
    public static final int italic = 2131428009;
    public static final int item_touch_helper_previous_elevation = 2131428018;
    /**
     * line1 and line3 take adjacent values, 2131428149 and 2131428150, with no line2 declared, and
     * listMode (2131428153) is declared before list (2131428152), whose successor list_item is
     * 2131428154.
     */
    public static final int line1 = 2131428149;
    public static final int line3 = 2131428150;
    public static final int listMode = 2131428153;
    public static final int list = 2131428152;
    public static final int list_item = 2131428154;
    public static final int lp_theme_current = 2131428191;
    public static final int media_actions = 2131428224;
    public static final int message = 2131428233;
    public static final int middle = 2131428235;
    public static final int multiply = 2131428285;
    public static final int no = 2131428310;
    public static final int none = 2131428315;
    public static final int normal = 2131428316;
    public static final int notification_background = 2131428317;
    public static final int notification_main_column = 2131428318;
    public static final int notification_main_column_container = 2131428319;
    public static final int nowrap = 2131428320;
    public static final int operator_area = 2131428333;
    public static final int option_content = 2131428335;
    public static final int option_layout = 2131428336;
    public static final int parent = 2131428345;
    public static final int parentPanel = 2131428346;
    /**
     * progress_circular and progress_horizontal are adjacent, 2131428402 and 2131428403, and the
     * question-prefixed fields after them run consecutively from 2131428410 to 2131428413.
     */
    public static final int progress_circular = 2131428402;
    public static final int progress_horizontal = 2131428403;
    public static final int question = 2131428410;
    public static final int question_edit = 2131428411;
    public static final int question_panel = 2131428412;
    public static final int question_title = 2131428413;
    public static final int radio = 2131428414;
    public static final int right_icon = 2131428446;
    public static final int right_side = 2131428447;
    public static final int rv_problem = 2131428474;
    public static final int scrollIndicatorDown = 2131428489;
    public static final int scrollIndicatorUp = 2131428490;
    public static final int scrollView = 2131428491;
    /**
     * The search-prefixed fields climb from 2131428498 to 2131428514 with gaps, such as 2131428503
     * and 2131428504 between search_box_edit and search_button.
     */
    public static final int search = 2131428498;
    public static final int search_badge = 2131428499;
    public static final int search_bar = 2131428500;
    public static final int search_box_close = 2131428501;
    public static final int search_box_edit = 2131428502;
    public static final int search_button = 2131428505;
    public static final int search_close_btn = 2131428506;
    public static final int search_edit_frame = 2131428507;
    public static final int search_go_btn = 2131428508;
    public static final int search_mag_icon = 2131428510;
    public static final int search_plate = 2131428511;
    public static final int search_src_text = 2131428512;
    public static final int search_voice_btn = 2131428514;
    public static final int select_dialog_listview = 2131428518;
    public static final int shortcut = 2131428556;
    public static final int spacer = 2131428603;
    public static final int special_effects_controller_view_tag = 2131428605;
    public static final int split_action_bar = 2131428609;
    public static final int src_atop = 2131428614;
    public static final int src_in = 2131428615;
    public static final int src_over = 2131428616;
    public static final int status_bar_latest_event_content = 2131428625;
    public static final int submenuarrow = 2131428630;
    public static final int submit = 2131428631;
    public static final int submit_area = 2131428632;
    public static final int tabMode = 2131428657;
    public static final int tag_accessibility_actions = 2131428659;
    public static final int tag_accessibility_clickable_spans = 2131428660;
    public static final int tag_accessibility_heading = 2131428661;
    public static final int tag_accessibility_pane_title = 2131428662;
    /**
     * These two tag_on_receive values, 2131428664 and 2131428665, come before
     * tag_on_apply_window_listener at 2131428663 even though it is lower, so the tag block is not
     * sorted by value.
     */
    public static final int tag_on_receive_content_listener = 2131428664;
    public static final int tag_on_receive_content_mime_types = 2131428665;
    public static final int tag_on_apply_window_listener = 2131428663;
    public static final int tag_screen_reader_focusable = 2131428666;
    public static final int tag_state_description = 2131428667;
    public static final int tag_transition_group = 2131428668;
    public static final int tag_unhandled_key_event_manager = 2131428669;
    public static final int tag_unhandled_key_listeners = 2131428670;
    public static final int tag_window_insets_animation_callback = 2131428671;
    public static final int text = 2131428683;
    public static final int text2 = 2131428684;
    public static final int textSpacerNoButtons = 2131428686;
    public static final int textSpacerNoTitle = 2131428687;
    /**
     * text_error_hint (2131428691) is declared ahead of textWatcher (2131428690), and 2131428688
     * and 2131428689, between textSpacerNoTitle and these two, are not used by any name here.
     */
    public static final int text_error_hint = 2131428691;
    public static final int textWatcher = 2131428690;
    public static final int thanks = 2131428708;
    public static final int time = 2131428731;
    public static final int title = 2131428743;
    public static final int titleDividerNoCustom = 2131428744;
    public static final int title_template = 2131428747;
    public static final int topPanel = 2131428752;
    /**
     * unchecked holds 2131428921 while checked, declared in the second run, holds 2131427576, so
     * the paired names are far apart in value and cannot be derived from each other.
     */
    public static final int unchecked = 2131428921;
    public static final int view_tree_lifecycle_owner = 2131428972;
    public static final int view_tree_saved_state_registry_owner = 2131428973;
    public static final int view_tree_view_model_store_owner = 2131428974;
    public static final int visible = 2131428981;
    public static final int visible_removing_fragment_view_tag = 2131428982;
    /**
     * yes, at 2131429005, is the highest value in the class and ends the first run; the second run
     * that follows finishes at wrap_reverse with 2131429004, just below it.
     */
    public static final int yes = 2131429005;
    /**
     * The second run restarts low: accelerate is 2131427342, between SHOW_PROGRESS (2131427338)
     * and accessibility_action_clickable_span (2131427343), so values from both runs mix across
     * the whole range.
     */
    public static final int accelerate = 2131427342;
    public static final int add = 2131427437;
    public static final int aligned = 2131427446;
    public static final int animateToEnd = 2131427451;
    public static final int animateToStart = 2131427452;
    public static final int asConfigured = 2131427471;
    public static final int auto = 2131427482;
    public static final int autoComplete = 2131427483;
    public static final int autoCompleteToEnd = 2131427484;
    public static final int autoCompleteToStart = 2131427485;
    public static final int baseline = 2131427502;
    public static final int bottom = 2131427513;
    public static final int bounce = 2131427517;
    /**
     * center (2131427566), checked (2131427576) and chain (2131427569) are out of value order,
     * with chain lying between the other two.
     */
    public static final int center = 2131427566;
    public static final int checked = 2131427576;
    public static final int chain = 2131427569;
    /**
     * column and column_reverse take 2131427618 and 2131427619, directly below comment at
     * 2131427620 in the first run, one concrete case of the two runs sharing a range.
     */
    public static final int column = 2131427618;
    public static final int column_reverse = 2131427619;
    public static final int cos = 2131427646;
    public static final int dataBinding = 2131427672;
    public static final int decelerate = 2131427682;
    public static final int decelerateAndComplete = 2131427683;
    public static final int deltaRelative = 2131427691;
    public static final int dragDown = 2131427730;
    public static final int dragEnd = 2131427731;
    public static final int dragLeft = 2131427732;
    public static final int dragRight = 2131427733;
    public static final int dragStart = 2131427734;
    public static final int dragUp = 2131427735;
    public static final int easeIn = 2131427745;
    public static final int easeInOut = 2131427746;
    public static final int easeOut = 2131427747;
    public static final int end = 2131427771;
    public static final int errorContainer = 2131427795;
    /**
     * flip (2131427886) is declared ahead of flex_end and flex_start, which take the two values
     * just below it, 2131427884 and 2131427885.
     */
    public static final int flip = 2131427886;
    public static final int flex_end = 2131427884;
    public static final int flex_start = 2131427885;
    public static final int gone = 2131427938;
    public static final int group_divider = 2131427945;
    public static final int honorRequest = 2131427969;
    public static final int horizontal = 2131427970;
    public static final int icon = 2131427977;
    public static final int icon_group = 2131427981;
    public static final int ignore = 2131427984;
    public static final int ignoreRequest = 2131427985;
    public static final int invisible = 2131428001;
    public static final int jumpToEnd = 2131428114;
    public static final int jumpToStart = 2131428115;
    public static final int layout = 2131428122;
    public static final int left = 2131428142;
    public static final int linear = 2131428151;
    public static final int ltr = 2131428192;
    public static final int motion_base = 2131428257;
    public static final int off = 2131428325;
    public static final int on = 2131428327;
    public static final int onAttachStateChangeListener = 2131428328;
    public static final int onDateChanged = 2131428329;
    public static final int packed = 2131428342;
    public static final int parentRelative = 2131428347;
    public static final int path = 2131428350;
    public static final int pathRelative = 2131428351;
    public static final int percent = 2131428354;
    public static final int position = 2131428388;
    public static final int postLayout = 2131428390;
    public static final int rectangles = 2131428431;
    public static final int reverseSawtooth = 2131428443;
    public static final int right = 2131428444;
    /**
     * row is 2131428461 and row_reverse 2131428463, with the value between them unnamed here,
     * unlike column and column_reverse, which are adjacent.
     */
    public static final int row = 2131428461;
    public static final int row_reverse = 2131428463;
    public static final int rtl = 2131428464;
    public static final int sawtooth = 2131428479;
    public static final int screen = 2131428487;
    public static final int sin = 2131428574;
    public static final int space_around = 2131428599;
    public static final int space_between = 2131428600;
    public static final int space_evenly = 2131428601;
    public static final int spline = 2131428608;
    public static final int spread = 2131428610;
    public static final int spread_inside = 2131428611;
    public static final int square = 2131428612;
    public static final int standard = 2131428617;
    /**
     * start, startHorizontal and startVertical take 2131428618, 2131428619 and 2131428622, leaving
     * 2131428620 and 2131428621 unnamed, and staticLayout and staticPostLayout follow at
     * 2131428623 and 2131428624.
     */
    public static final int start = 2131428618;
    public static final int startHorizontal = 2131428619;
    public static final int startVertical = 2131428622;
    public static final int staticLayout = 2131428623;
    public static final int staticPostLayout = 2131428624;
    public static final int stop = 2131428626;
    public static final int stretch = 2131428627;
    public static final int top = 2131428751;
    public static final int triangle = 2131428763;
    public static final int uniform = 2131428922;
    public static final int up = 2131428929;
    public static final int vertical = 2131428935;
    public static final int wrap = 2131429002;
    public static final int wrap_content = 2131429003;
    public static final int wrap_reverse = 2131429004;

    /**
     * The private constructor keeps other classes from creating instances; together with the final
     * modifier, the type works purely as a holder of static constants.
     */
    private R$id() {}
}
