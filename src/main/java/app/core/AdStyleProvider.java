/*
 * Supplies layout values for ad banners by position. "video_player" and "union_song_playing" get
 * zero padding and the close-outside layout, and every other position gets 16dp and the
 * close-inside layout, while the ad choices position and UI type come from the position's
 * AdConfig.
 */
package app.core;

import com.music.player.ads.R;
import com.music.player.ads.config.AdConfig;
import com.music.player.ads.config.AdConfigManager;

public class AdStyleProvider implements ConfigReader {

    private final int defaultPadding;

    public AdStyleProvider() {
        // Converted once at construction, so the value depends on the density at that moment.
        defaultPadding = DisplayUtils.dpToPx(AppContext.getContext(), 16f);
    }

    @Override
    public int getPadding(String adPos) {
        // A Java switch on a null String throws NullPointerException, so adPos must be non-null
        // here and in getLayoutRes.
        switch (adPos) {
            case "video_player":
            case "union_song_playing":
                return 0;
            default:
                return defaultPadding;
        }
    }

    @Override
    public int getLayoutRes(String adPos) {
        switch (adPos) {
            case "union_song_playing":
            case "video_player":
                return R.layout.ad_banner_layout_close_outside;
            default:
                return R.layout.ad_banner_layout_close_inside;
        }
    }

    @Override
    public int getAdChoicesPosition(String adPos) {
        AdConfig adConfig = AdConfigManager.getInstance().getAdConfigByAdPos(adPos);
        // With no config for the position, 0 is passed to AdUtils.convertPosition instead of a
        // configured value.
        return AdUtils.convertPosition(adConfig != null ? adConfig.getAdChoicesPosition() : 0);
    }

    @Override
    public int getIntValue(String adPos) {
        return 0;
    }

    @Override
    public String getStringValue(String adPos) {
        AdConfig adConfig = AdConfigManager.getInstance().getAdConfigByAdPos(adPos);
        return adConfig != null ? adConfig.getAdUiType() : "";
    }
}
