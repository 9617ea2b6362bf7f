/*
 * Adds a scroll-reload flag and an AdTrigger, which decides ad positions, to the placement config.
 * normalize() applies the base rules, then keeps the current trigger if it is valid or falls back
 * to the defaults.
 */
package com.music.player.ads.config;

import com.google.gson.annotations.SerializedName;

public class ScrollReloadAdConfig extends AdConfig implements AdConfigManager.TriggerAware {

    @SerializedName("reload_after_scroll")
    private boolean reloadAfterScroll;

    //用于广告展示控制
    private transient AdTrigger trigger;

    @Override
    public void normalize() {
        super.normalize();
        // 配置无效时使用等间隔触发的默认参数
        trigger = AdTrigger.ensureTrigger(trigger, 1, new int[]{1, 0, 5}, 0);
    }

    @Override
    public AdTrigger getTrigger() {
        return trigger;
    }

    @Override
    public void setTrigger(AdTrigger trigger) {
        this.trigger = trigger;
    }

    public boolean isReloadAfterScroll() {
        return reloadAfterScroll;
    }
}
