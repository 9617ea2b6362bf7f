/*
 * Holds three plurals resource identifiers as compile-time int constants, which callers' compiled
 * code embeds directly, and forbids instantiation.
 */
package com.music.player.ads.survey;

public final class R$plurals {
    public static final int exo_controls_fastforward_by_amount_description = 2131755024;
    public static final int exo_controls_rewind_by_amount_description = 2131755025;
    public static final int mtrl_badge_content_description = 2131755037;

    private R$plurals() {
    }
}
