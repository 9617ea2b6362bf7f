/*
 * Maps each ad position to a native ad layout resource and wraps it with the position's remote ad
 * settings. The position can use one of nine tables, chosen by which placement rule matches it.
 * The static block builds the default table first and derives the variant tables from it.
 * getLayoutConfig reads AdConfigManager for the position, picks the table and returns a new
 * AdConfig.
 */
package app.core;

import com.music.player.ads.config.AdConfigManager;

import java.util.HashMap;
import java.util.Map;

import music.download.free.muiscplayer.offline.mp3player.R;

public class AdLayoutProvider {
    /**
     * This one shared fallback is returned for every position that has no remote config.
     */
    public static final AdConfig DEFAULT_CONFIG = new AdConfig(null, 0);
    private static final HashMap<String, Integer> layoutsDefault = new HashMap<>();
    private static final HashMap<String, Integer> layoutsVariantA;
    private static final HashMap<String, Integer> layoutsVariantB;
    private static final HashMap<String, Integer> layoutsVariantC;
    private static final HashMap<String, Integer> layoutsVariantD;
    private static final HashMap<String, Integer> layoutsVariantE;
    private static final HashMap<String, Integer> layoutsVariantF;
    private static final HashMap<String, Integer> layoutsVariantG;
    private static final HashMap<String, Integer> layoutsVariantH;

    static {
        layoutsDefault.put("video_player", R.layout.b5);
        layoutsDefault.put("song_list", R.layout.aq);
        layoutsDefault.put("video_list", R.layout.aq);
        layoutsDefault.put("union_song_playing", R.layout.aj);
        // The exit layout is held in a local so that several variant tables below reuse the same
        // id.
        Integer exitLayout = R.layout.b0;
        layoutsDefault.put("exit", exitLayout);
        // Variants A, B, F and G start as full copies of the default table. C, D, E and H start
        // empty and hold only what is put into them below.
        layoutsVariantA = new HashMap<>(layoutsDefault.size());
        layoutsVariantB = new HashMap<>(layoutsDefault.size());
        layoutsVariantC = new HashMap<>(layoutsDefault.size());
        layoutsVariantD = new HashMap<>(layoutsDefault.size());
        layoutsVariantE = new HashMap<>();
        layoutsVariantF = new HashMap<>();
        layoutsVariantG = new HashMap<>();
        layoutsVariantH = new HashMap<>();
        for (Map.Entry<String, Integer> entry : layoutsDefault.entrySet()) {
            String adPos = entry.getKey();
            Integer layoutId = entry.getValue();
            layoutsVariantA.put(adPos, layoutId);
            layoutsVariantB.put(adPos, layoutId);
            layoutsVariantF.put(adPos, layoutId);
            layoutsVariantG.put(adPos, layoutId);
        }
        // A and B replace only the two list positions, so their other entries stay the default
        // ones. C holds only the two list positions, and D gets no entries at all, so every lookup
        // in D yields 0.
        layoutsVariantA.put("song_list", R.layout.at);
        layoutsVariantB.put("song_list", R.layout.aq);
        layoutsVariantC.put("song_list", R.layout.as);
        layoutsVariantA.put("video_list", R.layout.at);
        layoutsVariantB.put("video_list", R.layout.aq);
        layoutsVariantC.put("video_list", R.layout.as);
        // E and H list their positions explicitly. H has no video_player entry, so that position
        // resolves to 0 under H.
        layoutsVariantE.put("song_list", R.layout.ar);
        layoutsVariantE.put("exit", exitLayout);
        layoutsVariantE.put("video_list", R.layout.ar);
        layoutsVariantE.put("video_player", R.layout.b6);
        layoutsVariantE.put("union_song_playing", R.layout.ak);
        // F and G keep the default video_player layout from the copy and point both lists and
        // union_song_playing at one shared layout each.
        layoutsVariantF.put("song_list", R.layout.au);
        layoutsVariantF.put("video_list", R.layout.au);
        layoutsVariantF.put("union_song_playing", R.layout.au);
        layoutsVariantF.put("exit", exitLayout);
        layoutsVariantG.put("song_list", R.layout.av);
        layoutsVariantG.put("video_list", R.layout.av);
        layoutsVariantG.put("union_song_playing", R.layout.av);
        layoutsVariantG.put("exit", exitLayout);
        layoutsVariantH.put("song_list", R.layout.aw);
        layoutsVariantH.put("video_list", R.layout.bb);
        layoutsVariantH.put("union_song_playing", R.layout.aw);
        layoutsVariantH.put("exit", exitLayout);
    }

    /**
     * An unmapped position gives 0 instead of unboxing null. For example, "video_player" looked up
     * in variant H returns 0.
     */
    public static int getLayoutId(String adPos, HashMap<String, Integer> layouts) {
        Integer num = layouts.get(adPos);
        return num == null ? 0 : num.intValue();
    }

    public static AdConfig getLayoutConfig(String adPos, boolean canReuseAdView) {
        com.music.player.ads.config.AdConfig adConfigByAdPos = AdConfigManager.getInstance().getAdConfigByAdPos(adPos);
        if (adConfigByAdPos != null) {
            int layoutId = 0;
            // This writes into the shared static map, so the last canReuseAdView passed for "video_list"
            // decides what every later variant H lookup returns.
            if ("video_list".equals(adPos)) {
                if (canReuseAdView) {
                    layoutsVariantH.put("video_list", R.layout.ba);
                } else {
                    layoutsVariantH.put("video_list", R.layout.bb);
                }
            }
            // The rules are tested in a fixed order, so a position matching several rules takes
            // the first table: F, G and H come before A to E, and the default table is used only
            // when none match. If a rule check throws, the exception is printed and layoutId stays
            // 0.
            try {
                if (AdPlacementRules.isVariantF(adPos)) {
                    layoutId = getLayoutId(adPos, layoutsVariantF);
                } else if (AdPlacementRules.isVariantG(adPos)) {
                    layoutId = getLayoutId(adPos, layoutsVariantG);
                } else if (AdPlacementRules.isVariantH(adPos)) {
                    layoutId = getLayoutId(adPos, layoutsVariantH);
                } else if (AdPlacementRules.isVariantA(adPos)) {
                    layoutId = getLayoutId(adPos, layoutsVariantA);
                } else if (AdPlacementRules.isVariantB(adPos)) {
                    layoutId = getLayoutId(adPos, layoutsVariantB);
                } else if (AdPlacementRules.isVariantC(adPos)) {
                    layoutId = getLayoutId(adPos, layoutsVariantC);
                } else if (AdPlacementRules.isVariantD(adPos)) {
                    layoutId = getLayoutId(adPos, layoutsVariantD);
                } else if (AdPlacementRules.isVariantE(adPos)) {
                    layoutId = getLayoutId(adPos, layoutsVariantE);
                } else {
                    layoutId = getLayoutId(adPos, layoutsDefault);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only the layout id comes from this class; every other field, including the retry
            // bounds, is copied from the position's remote config.
            AdConfig adConfig = new AdConfig(adConfigByAdPos.isEnabled(), adConfigByAdPos.getPlacementId(), layoutId, adConfigByAdPos.getAdType());
            adConfig.setRetryConfig(adConfigByAdPos.getMinCount(), adConfigByAdPos.getMaxCount(), adConfigByAdPos.getTimeoutMillis(), adConfigByAdPos.getRetryCount());
            return adConfig;
        }
        return DEFAULT_CONFIG;
    }
}
