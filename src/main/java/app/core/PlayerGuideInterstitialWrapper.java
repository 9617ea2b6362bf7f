/*
 * Adapts a player-guide entry to the interstitial ad-model interface. The constructor looks up the
 * GuideConfig for adPos and fills a synchronized parameter map, the getters read creative fields
 * from that config, and the lifecycle callbacks send tracking events through AdTrackUtil. Each
 * callback copies the current adSubForm into ad_sub_form just before tracking, so setAnalyticsTag
 * has to be called first for that key to hold a value. onRendered and onClosed also forward to the
 * GuideCallback when one is set.
 */
package app.core;

import android.view.View;

import androidx.annotation.Nullable;

import com.music.player.ads.AdSource;
import com.music.player.ads.AdType;
import com.music.player.ads.LarkSelfInterstitialAdActivity;
import com.music.player.feature.ads.track.AdTrackUtil;
import com.music.player.player_guide.PlayerGuide;
import com.alvatix.player_guide.AdPos;
import com.alvatix.player_guide.GuideConfigUtils;
import com.alvatix.player_guide.IPlayerGuide;
import com.alvatix.player_guide.IPlayerGuideConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Exposes a player guide ad as an interstitial ad model and tracks its events.
 */
public class PlayerGuideInterstitialWrapper implements LarkSelfInterstitialAdActivity.AdModel {
    private final AdPos adPos;
    private final String adTag;
    private final IPlayerGuideConfig.GuideConfig config;
    private IPlayerGuide.GuideCallback listener;
    /**
     * Shared by every tracking call for the object's life. onError, onRendered and onClosed pass
     * this map itself, while getTrackingParams hands out copies.
     */
    private final Map<String, Object> adParams = Collections.synchronizedMap(new HashMap<>());
    /**
     * Stays null until setAnalyticsTag is called, and is written into ad_sub_form before each
     * event.
     */
    private String adSubForm;

    public PlayerGuideInterstitialWrapper(AdPos adPos, String adTag, IPlayerGuide.GuideCallback listener) {
        this.adPos = adPos;
        // The config is fetched once here, and every getter below reads from this stored config
        // object.
        this.config = playerGuide().getConfig().getGuideConfig(adPos);
        this.listener = listener;
        this.adTag = adTag;
        adParams.put("ad_type", AdType.Interstitial.getTypeName());
        adParams.put("ad_source", AdSource.Guide.getSourceName());
        String packageName = GuideConfigUtils.getStringConfig(config, IPlayerGuideConfig.Key.PACKAGE_NAME.getName());
        adParams.put("ad_pkg_name_url", packageName);
        adParams.put("scene", "cold_start");
        adParams.put("priority", GuideConfigUtils.getIntConfig(config, IPlayerGuideConfig.Key.SUB_ADPOS_PRIORITY.getName()));

        // The trigger action is "active" when the configured package is already installed on the
        // device and "new" otherwise.
        adParams.put("click_ad_trigger_action", PackageChecker.isInstalled(AppContext.get(), packageName) ? "active" : "new");
        adParams.put("ad_extra_image_url", GuideConfigUtils.getStringConfig(config, IPlayerGuideConfig.Key.IMAGE_URL.getName()));
    }

    @Override
    public int getBannerHeight() {
        return 0;
    }

    /**
     * Each string getter reads one key from config through GuideConfigUtils and returns it
     * unchanged.
     */
    @Override
    public String getCtaText() {
        return GuideConfigUtils.getStringConfig(config, IPlayerGuideConfig.Key.CTA.getName());
    }

    @Override
    public String getIconUrl() {
        return GuideConfigUtils.getStringConfig(config, IPlayerGuideConfig.Key.ICON_URL.getName());
    }

    @Override
    public String getImageUrl() {
        return GuideConfigUtils.getStringConfig(config, IPlayerGuideConfig.Key.IMAGE_URL.getName());
    }

    @Override
    public String getTitle() {
        return GuideConfigUtils.getStringConfig(config, IPlayerGuideConfig.Key.TITLE.getName());
    }

    @Override
    public String getDescription() {
        return GuideConfigUtils.getStringConfig(config, IPlayerGuideConfig.Key.SUBTITLE.getName());
    }

    @Override
    public String getVideoUrl2() {
        return GuideConfigUtils.getStringConfig(config, IPlayerGuideConfig.Key.VIDEO_URL.getName());
    }

    @Override
    public String getBannerUrl2() {
        return null;
    }

    @Override
    public int getBannerWidth() {
        return 0;
    }

    @Override
    public void onClick2(View view, String url, final Map<String, String> params) {
        AppLog.logDebug("PlayerGuideInterstitialWrapper", "url=" + url);
        playerGuide().canShowGuide(adPos, params);
        // Click tracking works on a copy from getTrackingParams, so the ad_sub_form put here goes
        // only into that copy.
        Map<String, Object> paramsMap = getTrackingParams();
        paramsMap.put("ad_sub_form", adSubForm);
        AdTrackUtil.trackClick(adTag, paramsMap, null);
    }

    private IPlayerGuide playerGuide() {
        return PlayerGuide.getInstance();
    }

    @Override
    public void onError(@Nullable final Exception exception) {
        adParams.put("ad_sub_form", adSubForm);
        AdTrackUtil.trackShowFailed(adTag, adParams, 0, exception, null);
    }

    @Override
    public int getVideoWidth2() {
        // A null config value becomes 0 instead of throwing when unboxed.
        Integer width = GuideConfigUtils.getIntConfig(config, IPlayerGuideConfig.Key.VIDEO_WIDTH.getName());
        return width == null ? 0 : width;
    }

    @Override
    public int getVideoHeight2() {
        // Same rule as the width: a null height value becomes 0.
        Integer width = GuideConfigUtils.getIntConfig(config, IPlayerGuideConfig.Key.VIDEO_HEIGHT.getName());
        return width == null ? 0 : width;
    }

    @Override
    public void setAnalyticsTag(String tag) {
        this.adSubForm = tag;
    }

    /**
     * Impressions are tracked in onRendered, so this callback records nothing.
     */
    @Override
    public void onImpression() {
    }

    @Override
    public void onRendered() {
        adParams.put("ad_sub_form", adSubForm);
        // The impression is recorded first, then the guide entry for adTag is dismissed, and only
        // then is the listener told onShow.
        AdTrackUtil.trackImpression(adTag, adParams, null);
        playerGuide().dismiss(adTag);
        if (listener != null) {
            listener.onShow();
        }
    }

    @Override
    public void onClosed() {
        adParams.put("ad_sub_form", adSubForm);
        // The close is recorded before the listener is told onDismiss.
        AdTrackUtil.trackClosed(adTag, adParams, null);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public Map<String, Object> getTrackingParams() {
        adParams.put("ad_sub_form", adSubForm);
        // Returns a copy, so callers such as onClick2 can add keys without changing the shared
        // map.
        return new HashMap<String, Object>(adParams);
    }
}
