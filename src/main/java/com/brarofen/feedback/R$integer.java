/*
 * Holds six int compile-time constants that callers copy when compiled; values rise with a gap
 * after 2131492865, and a private constructor blocks instantiation.
 */
package com.brarofen.feedback;

public final class R$integer {
    public static final int abc_config_activityDefaultDur = 2131492864;
    public static final int abc_config_activityShortDur = 2131492865;
    public static final int cancel_button_image_alpha = 2131492868;
    public static final int config_tooltipAnimTime = 2131492869;
    public static final int google_play_services_version = 2131492874;
    public static final int status_bar_notification_info_maxnum = 2131492887;

    private R$integer() {}
}
