package app.core;

import com.music.player.ads.config.AdConfigManager;

import java.util.HashMap;
import java.util.Map;

import music.download.free.muiscplayer.offline.mp3player.R;

/**
 * Maps an ad position to a layout resource for each placement variant. A position missing from the
 * chosen variant's map gets layout id 0.
 */
public class AdLayoutProvider {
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
        // The default map must be filled first, because variants A, B, F and G are seeded by
        // copying it and then override single entries.
        layoutsDefault.put("video_player", Integer.valueOf(R.layout.b5));
        layoutsDefault.put("song_list", Integer.valueOf(R.layout.aq));
        layoutsDefault.put("video_list", Integer.valueOf(R.layout.aq));
        layoutsDefault.put("union_song_playing", Integer.valueOf(R.layout.aj));
        Integer valueOf = Integer.valueOf(R.layout.b0);
        layoutsDefault.put("exit", valueOf);
        layoutsVariantA = new HashMap<>(layoutsDefault.size());
        layoutsVariantB = new HashMap<>(layoutsDefault.size());
        layoutsVariantC = new HashMap<>(layoutsDefault.size());
        layoutsVariantD = new HashMap<>(layoutsDefault.size());
        // E and H start empty, and C and D hold only what is put below. So variant C returns 0 for
        // "exit" and variant D returns 0 for every position.
        layoutsVariantE = new HashMap<>();
        layoutsVariantF = new HashMap<>();
        layoutsVariantG = new HashMap<>();
        layoutsVariantH = new HashMap<>();
        for (Map.Entry<String, Integer> entry : layoutsDefault.entrySet()) {
            String str = entry.getKey();
            Integer num = entry.getValue();
            layoutsVariantA.put(str, num);
            layoutsVariantB.put(str, num);
            layoutsVariantF.put(str, num);
            layoutsVariantG.put(str, num);
        }
        layoutsVariantA.put("song_list", Integer.valueOf(R.layout.at));
        // This sets the same layout the default already has, so variant B ends up identical to the
        // default.
        layoutsVariantB.put("song_list", Integer.valueOf(R.layout.aq));
        layoutsVariantC.put("song_list", Integer.valueOf(R.layout.as));
        layoutsVariantA.put("video_list", Integer.valueOf(R.layout.at));
        layoutsVariantB.put("video_list", Integer.valueOf(R.layout.aq));
        layoutsVariantC.put("video_list", Integer.valueOf(R.layout.as));
        layoutsVariantE.put("song_list", Integer.valueOf(R.layout.ar));
        layoutsVariantE.put("exit", valueOf);
        layoutsVariantE.put("video_list", Integer.valueOf(R.layout.ar));
        layoutsVariantE.put("video_player", Integer.valueOf(R.layout.b6));
        layoutsVariantE.put("union_song_playing", Integer.valueOf(R.layout.ak));
        layoutsVariantF.put("song_list", Integer.valueOf(R.layout.au));
        layoutsVariantF.put("video_list", Integer.valueOf(R.layout.au));
        layoutsVariantF.put("union_song_playing", Integer.valueOf(R.layout.au));
        layoutsVariantF.put("exit", valueOf);
        layoutsVariantG.put("song_list", Integer.valueOf(R.layout.av));
        layoutsVariantG.put("video_list", Integer.valueOf(R.layout.av));
        layoutsVariantG.put("union_song_playing", Integer.valueOf(R.layout.av));
        layoutsVariantG.put("exit", valueOf);
        layoutsVariantH.put("song_list", Integer.valueOf(R.layout.aw));
        layoutsVariantH.put("video_list", Integer.valueOf(R.layout.bb));
        layoutsVariantH.put("union_song_playing", Integer.valueOf(R.layout.aw));
        layoutsVariantH.put("exit", valueOf);
    }

    /**
     * Returns 0 when the position is not in the map.
     */
    public static int getLayoutId(String str, HashMap<String, Integer> hashMap) {
        Integer num = hashMap.get(str);
        return num == null ? 0 : num.intValue();
    }

    public static AdConfig getLayoutConfig(String str, boolean z) {
        com.music.player.ads.config.AdConfig adConfigByAdPos = AdConfigManager.getInstance().getAdConfigByAdPos(str);
        if (adConfigByAdPos != null) {
            int i = 0;
            // This writes into the shared static map, so the last z passed for "video_list"
            // decides what every later variant H lookup returns.
            if ("video_list".equals(str)) {
                if (z) {
                    layoutsVariantH.put("video_list", Integer.valueOf(R.layout.ba));
                } else {
                    layoutsVariantH.put("video_list", Integer.valueOf(R.layout.bb));
                }
            }
            // The checks run in order F, G, H, A, B, C, D, E, so a position matching several rules
            // gets the first match.
            try {
                if (AdPlacementRules.isVariantF(str)) {
                    i = getLayoutId(str, layoutsVariantF);
                } else if (AdPlacementRules.isVariantG(str)) {
                    i = getLayoutId(str, layoutsVariantG);
                } else if (AdPlacementRules.isVariantH(str)) {
                    i = getLayoutId(str, layoutsVariantH);
                } else if (AdPlacementRules.isVariantA(str)) {
                    i = getLayoutId(str, layoutsVariantA);
                } else if (AdPlacementRules.isVariantB(str)) {
                    i = getLayoutId(str, layoutsVariantB);
                } else if (AdPlacementRules.isVariantC(str)) {
                    i = getLayoutId(str, layoutsVariantC);
                } else if (AdPlacementRules.isVariantD(str)) {
                    i = getLayoutId(str, layoutsVariantD);
                } else if (AdPlacementRules.isVariantE(str)) {
                    i = getLayoutId(str, layoutsVariantE);
                } else {
                    i = getLayoutId(str, layoutsDefault);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            AdConfig adConfig = new AdConfig(adConfigByAdPos.isEnabled(), adConfigByAdPos.getPlacementId(), i, adConfigByAdPos.getAdType());
            adConfig.setRetryConfig(adConfigByAdPos.getMinCount(), adConfigByAdPos.getMaxCount(), adConfigByAdPos.getTimeoutMillis(), adConfigByAdPos.getRetryCount());
            return adConfig;
        }
        // Returned when the position has no config. Every such caller gets this same shared
        // instance.
        return DEFAULT_CONFIG;
    }
}
