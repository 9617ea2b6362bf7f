/*
 * Holds four menu resource identifiers as compile-time int constants, distinct and ascending, with
 * a private constructor blocking instantiation.
 */
package com.music.player.ads.survey;

public final class R$menu {
    public static final int example_menu = 2131689475;
    public static final int example_menu2 = 2131689476;
    public static final int gmts_menu_load_ads = 2131689477;
    public static final int gmts_menu_search_icon = 2131689478;

    private R$menu() {
    }
}
