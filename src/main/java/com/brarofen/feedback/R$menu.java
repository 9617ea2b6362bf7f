/*
 * Holds two consecutive int compile-time constants inlined into readers.
 */
package com.brarofen.feedback;

public final class R$menu {
    public static final int actionbar_feedback_question = 2131689472;
    public static final int actionbar_feedback_search = 2131689473;

    private R$menu() {}
}
