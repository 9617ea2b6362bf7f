/*
 * Supplies player-guide settings for each ad position from remote config strings that hold JSON.
 * loadConfig parses and caches each position's JSON, and also caches any sub-positions it lists
 * under their own names. getGuideConfig wraps the cached JSON and its app identity into a
 * GuideConfig.
 */
package com.music.player.player_guide;

import android.content.Context;
import android.text.TextUtils;

import com.alvatix.player_guide.AdPos;
import com.alvatix.player_guide.IPlayerGuideConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.AppLog;
import app.core.ConfigManager;

final class OnlinePlayerGuideConfig implements IPlayerGuideConfig {
    private final Context appContext;
    /**
     * Keyed by ad position id or sub-position name. Only successful parses are stored, so a
     * missing or invalid config is fetched again on every call.
     */
    private final Map<String, JSONObject> configCache = new HashMap<>();

    OnlinePlayerGuideConfig(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent callers cannot corrupt the HashMap.
     */
    private synchronized JSONObject loadConfig(AdPos adPos) {
        if (adPos == null) {
            return null;
        }
        String posKey = adPos.getId();
        JSONObject config = configCache.get(posKey);
        if (config == null) {
            String configString = ConfigManager.getInstance().getConfig(posKey);
            if (!TextUtils.isEmpty(configString)) {
                try {
                    config = new JSONObject(configString);
                } catch (Exception e) {
                    AppLog.reportCaught(e);
                }
            }
            if (config != null) {
                configCache.put(posKey, config);
                // A malformed sub entry stops the loop, but the parent and any earlier sub entries
                // stay cached.
                try {
                    JSONArray subJson = config.optJSONArray(Key.SUB_ADPOS.getName());
                    if (subJson != null) {
                        for (int i = 0; i < subJson.length(); i++) {
                            JSONObject sub = subJson.getJSONObject(i);
                            String subName = sub.getString(Key.SUB_ADPOS_NAME.getName());
                            configCache.put(subName, sub);
                        }
                    }
                } catch (Exception e) {
                    AppLog.reportCaught(e);
                }
            }
        }

        return config;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public GuideConfig getGuideConfig(AdPos adPos) {
        JSONObject json = loadConfig(adPos);
        if (json == null) {
            return null;
        }
        // A missing identity is only logged; the GuideConfig is still built with a null identity.
        String appIdentity = null;
        try {
            appIdentity = json.getString(Key.APP_IDENTITY.getName());
        } catch (JSONException e) {
            AppLog.logWarning("PlayerGuideConfig", "Failed to getAdPosConfig onlineConfig: " + adPos.getId());
        }
        return new GuideConfig(adPos, appIdentity, json, null);
    }
}
