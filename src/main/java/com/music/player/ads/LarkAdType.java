/*
 * Ad types each with a name and a bit value; getSupportedAdType ORs every value into one mask and
 * caches it.
 */
package com.music.player.ads;

/**
 * 广告类型
 */
public enum LarkAdType {
    NATIVE("native", 0),
    BANNER("banner", 1),
    VAST("vast", 8);

    public static final String KEY = "adType";

    public final String name;
    public final int value;


    LarkAdType(String adName, int value) {
        this.name = adName;
        this.value = value;
    }

    /**
     * Null means the mask has not been computed yet.
     */
    public static Integer param = null;

    /**
     * With the current values the mask is 0 | 1 | 8 = 9.
     */
    public static int getSupportedAdType() {
        if (param == null) {
            param = 0;
            for (LarkAdType source : LarkAdType.values()) {
                param |= source.value;
            }
        }
        return param;
    }
}
