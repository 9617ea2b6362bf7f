/*
 * Holds three raw resource identifiers as inlined int constants in a non-instantiable class.
 */
package com.music.player.ads.survey;

public final class R$raw {
    public static final int firebase_common_keep = 2131820546;
    public static final int keep = 2131820547;
    public static final int player = 2131820548;

    private R$raw() {
    }
}
