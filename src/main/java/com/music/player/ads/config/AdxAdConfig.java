/*
 * Adds an ADX ad id and load timeout to the placement config; normalize() applies the base rules,
 * then raises a negative timeout to 0.
 */
package com.music.player.ads.config;

import com.google.gson.annotations.SerializedName;

public class AdxAdConfig extends AdConfig {

    //云控下发的adx广告id
    @SerializedName("adx_placement_id")
    private String adxPlacementId;

    @SerializedName("load_timeout_millis")
    protected long loadTimeoutMillis;

    @Override
    public void normalize() {
        super.normalize();
        if (loadTimeoutMillis < 0) {
            loadTimeoutMillis = 0;
        }
    }

    public String getAdxPlacementId() {
        return adxPlacementId;
    }
}
