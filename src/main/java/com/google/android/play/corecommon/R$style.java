/*
 * Holds the resource ID constant for the transparent Play Core theme.
 */
package com.google.android.play.corecommon;

public final class R$style {

    public static final int Theme_PlayCore_Transparent = 2131952233;

    private R$style() {
    }
}
