/*
 * Lists the ad formats, each holding its lowercase string key in the public name field.
 */
package com.music.player.feature.ads.handler;

public enum AdForm {
    NATIVE("native"),
    BANNER("banner"),
    MREC("mrec"),
    SPLASH("splash"),
    INTERSTITIAL("interstitial"),
    REWARDED("rewarded"),
    LANDING_PAGE("landing_page");

    public final String name;

    AdForm(String name) {
        this.name = name;
    }
}
