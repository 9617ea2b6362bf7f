/*
 * Keeps an ordered list of ad positions built from the splash guide config, picks one for a media
 * type and remembers the last pick in shared preferences. loadAdPositions must run before select
 * has anything to choose from. It rebuilds the list in priority order and reads whether picks
 * rotate in sequence. select returns either the first enabled position or, in sequence mode, the
 * next enabled one after the last saved pick, wrapping back to the first.
 */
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
    /**
     * Filled only by loadAdPositions, in priority order; select walks it from front to back.
     */
    private final List<AdPos> adPositions = new ArrayList();
    /**
     * Keeps its previous value when the config has no sub-position list, because it is assigned
     * only inside that branch.
     */
    private boolean sequenceEnabled = false;

    public AdPos select(String mediaType) {
        IPlayerGuide playerGuide = PlayerGuide.getInstance();
        SharedPreferences preferences = AdViewFactory2.getPreferences(AppContext.get());
        // Id of the position chosen by the previous call, or null on first use.
        String lastAdPosId = preferences.getString("key_actionbar_last_adpos", null);
        boolean passedLast = false;
        AdPos picked = null;
        AdPos firstEnabled = null;
        // With sequencing on, picks the first enabled position after the last used one, else the first enabled.
        for (AdPos candidate : this.adPositions) {
            boolean enabled = playerGuide.isEnabled(candidate, mediaType);
            if (enabled && firstEnabled == null) {
                if (!this.sequenceEnabled) {
                    firstEnabled = candidate;
                    break;
                }
                firstEnabled = candidate;
            }
            // Example in sequence mode with A, B and C all enabled: a last pick of B sets
            // passedLast at B and C is picked. A last pick of C leaves nothing after it, so the
            // loop ends and A is used.
            if (TextUtils.equals(candidate.getId(), lastAdPosId)) {
                passedLast = true;
            } else if (passedLast && enabled) {
                picked = candidate;
                break;
            }
        }
        // Falls back to the first enabled position when no later one was found or the saved id is
        // not in the list. An empty list, or one with nothing enabled, returns null and saves
        // nothing.
        if (picked == null) {
            picked = firstEnabled;
        }
        if (picked != null) {
            // apply() writes to disk in the background, but the in-memory preferences update at
            // once, so the next select sees the new id.
            preferences.edit().putString("key_actionbar_last_adpos", picked.getId()).apply();
        }
        return picked;
    }

    public void loadAdPositions() {
        // Cleared first, so a missing sub-position key or a parsing error leaves the list empty.
        this.adPositions.clear();
        IPlayerGuideConfig.GuideConfig guideConfig = PlayerGuide.getInstance().getConfig().getGuideConfig(AdPos.SPLASH_AD);
        try {
            JSONObject config = guideConfig.config;
            if (config.has(IPlayerGuideConfig.Key.SUB_ADPOS.getName())) {
                this.sequenceEnabled = config.optBoolean(IPlayerGuideConfig.Key.SUB_ADPOS_ENABLED_SEQUENCE.getName(), false);
                JSONArray items = config.getJSONArray(IPlayerGuideConfig.Key.SUB_ADPOS.getName());
                ArrayList sortedItems = new ArrayList();
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    // Each entry becomes an AdPos named from its config entry under the splash
                    // ad's id. A missing name or priority throws and aborts the whole load.
                    AdPos adPos = new AdPos(item.getString(IPlayerGuideConfig.Key.SUB_ADPOS_NAME.getName()), AdPos.SPLASH_AD.getId());
                    PriorityItem priorityItem = new PriorityItem();
                    priorityItem.priority = item.getInt(IPlayerGuideConfig.Key.SUB_ADPOS_PRIORITY.getName());
                    priorityItem.metadata = adPos;
                    sortedItems.add(priorityItem);
                    AppLog.logDebug("SplashGuideHelper", "model" + priorityItem);
                }
                // Sorted by PriorityItem's natural ordering. Collections.sort is stable, so items
                // with equal priority keep their config order.
                Collections.sort(sortedItems);
                Iterator<PriorityItem> iterator = sortedItems.iterator();
                while (iterator.hasNext()) {
                    this.adPositions.add(iterator.next().metadata);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private PlayerGuideSelector() {
    }

    public static PlayerGuideSelector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The JVM initialises this holder once, on the first getInstance call, so every caller shares
     * one selector.
     */
    private static class InstanceHolder {
        private static final PlayerGuideSelector INSTANCE = new PlayerGuideSelector();

        private InstanceHolder() {
        }
    }
}
