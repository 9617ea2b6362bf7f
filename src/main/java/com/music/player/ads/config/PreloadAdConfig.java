/*
 * Adds a no-network switch and a preload delay to the placement config; normalize() applies the
 * base rules and floors the delay at 0, which getValue then exposes in seconds.
 */
package com.music.player.ads.config;

import com.google.gson.annotations.SerializedName;

public class PreloadAdConfig extends AdConfig implements AdConfigManager.LongValueProvider {
    //无网时是否启用
    @SerializedName("enable_when_no_network")
    private boolean enableWhenNoNetwork;

    //广告预加载延迟（秒）
    @SerializedName("preload_delay_seconds")
    private long preloadDelaySeconds;

    @Override
    public void normalize() {
        super.normalize();
        if (preloadDelaySeconds < 0) {
            preloadDelaySeconds = 0;
        }
    }

    @Override
    public long getValue() {
        return preloadDelaySeconds;
    }
}
