/*
 * Holds seven int compile-time constants, inlined into any class that reads them, with consecutive
 * values from 2131558400 to 2131558406 in declaration order; the class is final and its private
 * constructor prevents instances.
 */
package com.brarofen.feedback;

public final class R$interpolator {
    public static final int btn_checkbox_checked_mtrl_animation_interpolator_0 = 2131558400;
    public static final int btn_checkbox_checked_mtrl_animation_interpolator_1 = 2131558401;
    public static final int btn_checkbox_unchecked_mtrl_animation_interpolator_0 = 2131558402;
    public static final int btn_checkbox_unchecked_mtrl_animation_interpolator_1 = 2131558403;
    public static final int btn_radio_to_off_mtrl_animation_interpolator_0 = 2131558404;
    public static final int btn_radio_to_on_mtrl_animation_interpolator_0 = 2131558405;
    public static final int fast_out_slow_in = 2131558406;

    private R$interpolator() {}
}
