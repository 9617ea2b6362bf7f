package app.core;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.music.player.player_guide.PlayerGuide;
import com.alvatix.player_guide.AdPos;
import com.alvatix.player_guide.IPlayerGuide;
import com.alvatix.player_guide.IPlayerGuideConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerGuideSelector {
    private final List<AdPos> adPositions = new ArrayList();
    private boolean sequenceEnabled = false;

    public AdPos select(String str) {
        IPlayerGuide playerGuide = PlayerGuide.getInstance();
        SharedPreferences preferences = AdViewFactory2.getPreferences(AppContext.get());
        // Null before any position has been saved.
        String string = preferences.getString("key_actionbar_last_adpos", null);
        boolean z = false;
        AdPos adPos = null;
        AdPos adPos2 = null;
        // With sequencing on, picks the first enabled position after the last used one, else the first enabled.
        for (AdPos adPos3 : this.adPositions) {
            boolean enabled = playerGuide.isEnabled(adPos3, str);
            if (enabled && adPos2 == null) {
                // Without sequencing, the loop stops at the first enabled position even when it
                // was the one used last.
                if (!this.sequenceEnabled) {
                    adPos2 = adPos3;
                    break;
                }
                adPos2 = adPos3;
            }
            // After the last used name is seen, the next enabled position wins. If none follows,
            // the first enabled is used. E.g. with A, B, C all enabled: last B gives C, last C
            // wraps to A.
            if (TextUtils.equals(adPos3.getId(), string)) {
                z = true;
            } else if (z && enabled) {
                adPos = adPos3;
                break;
            }
        }
        if (adPos == null) {
            adPos = adPos2;
        }
        if (adPos != null) {
            // The pick is saved so the next call continues after it. When nothing is enabled, null
            // is returned and nothing is saved.
            preferences.edit().putString("key_actionbar_last_adpos", adPos.getId()).apply();
        }
        return adPos;
    }

    public void loadAdPositions() {
        // Positions are only added after the whole array parses and sorts. Any failure is caught
        // and printed, leaving the list empty.
        this.adPositions.clear();
        IPlayerGuideConfig.GuideConfig guideConfig = PlayerGuide.getInstance().getConfig().getGuideConfig(AdPos.SPLASH_AD);
        try {
            JSONObject jSONObject = guideConfig.config;
            if (jSONObject.has(IPlayerGuideConfig.Key.SUB_ADPOS.getName())) {
                // When the key is absent, sequenceEnabled keeps its previous value.
                this.sequenceEnabled = jSONObject.optBoolean(IPlayerGuideConfig.Key.SUB_ADPOS_ENABLED_SEQUENCE.getName(), false);
                JSONArray jSONArray = jSONObject.getJSONArray(IPlayerGuideConfig.Key.SUB_ADPOS.getName());
                ArrayList arrayList = new ArrayList();
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                    AdPos adPos = new AdPos(jSONObject2.getString(IPlayerGuideConfig.Key.SUB_ADPOS_NAME.getName()), AdPos.SPLASH_AD.getId());
                    PriorityItem priorityItem = new PriorityItem();
                    priorityItem.priority = jSONObject2.getInt(IPlayerGuideConfig.Key.SUB_ADPOS_PRIORITY.getName());
                    priorityItem.metadata = adPos;
                    arrayList.add(priorityItem);
                    AppLog.logDebug("SplashGuideHelper", "model" + priorityItem);
                }
                // The order follows PriorityItem's natural ordering.
                Collections.sort(arrayList);
                Iterator<PriorityItem> it2 = arrayList.iterator();
                while (it2.hasNext()) {
                    this.adPositions.add(it2.next().metadata);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    private PlayerGuideSelector() {
    }

    public static PlayerGuideSelector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The instance is created once, on the first getInstance call.
     */
    private static class InstanceHolder {
        private static final PlayerGuideSelector INSTANCE = new PlayerGuideSelector();

        private InstanceHolder() {
        }
    }
}
