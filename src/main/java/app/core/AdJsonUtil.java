package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.music.ads.selfbuild.request.AlvatixAdModel;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * JSON helpers of the self-built ad requests.
 */
final class AdJsonUtil {
    private static final Gson GSON = new Gson();

    private AdJsonUtil() {
    }

    /** The value's fields as a JSON-shaped map (nested objects become maps, arrays lists); empty for null. */
    static Map<String, Object> toJson(Object value) {
        Map<String, Object> map = value == null ? null : GSON.fromJson(GSON.toJson(value), new TypeToken<Map<String, Object>>() { }.getType());
        return map == null ? new HashMap<>() : map;
    }

    /**
     * The URLs of the recently shown ads, oldest first, as a JSON array. AlvatixAdModel stores them
     * keyed by the time of the impression in milliseconds.
     */
    static String getRecentIAds(Context context) {
        SharedPreferences sp = PrefsHelper.INSTANCE
                .getSharedPreferences(context, AlvatixAdModel.PREF_RECENT_IMPRESSION_ADS_INFO);
        TreeMap<Long, String> byTime = new TreeMap<>();
        for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
            try {
                byTime.put(Long.parseLong(entry.getKey()), String.valueOf(entry.getValue()));
            } catch (NumberFormatException ignored) {
                // not an impression entry
            }
        }
        return new JSONArray(byTime.values()).toString();
    }
}
