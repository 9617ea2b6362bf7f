/*
 * Stores the daily playlist settings in SharedPreferences as one integer of bit flags plus a
 * separate update hash string. Each query first checks whether the daily playlist feature is
 * enabled online, then tests bits of the stored integer. Each setter reads the integer, changes
 * one bit and writes it back, so the other bits are kept.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.music.player.app.MusicPlayerApplication;
import com.music.player.config.OnlineContentConfig;

public class DailyPlaylistConfig {

    private final static String PREF_NAME = "Daily_Playlist";

    private final static String PREF_KEY_CONFIG = "config";

    private final static String PREF_KEY_UPDATED_HASH = "update_hash";

    private final int FLAG_ENABLE_AUTO_UPDATE = 1 << 1;

    private final int FLAG_RESERVED_1 = 1 << 2;

    private final int FLAG_ENABLE_SHOW_HINTS = 1 << 3;

    /**
     * Both bits together: 2 | 8 = 10.
     */
    private final int FLAG_AUTO_UPDATE_AND_HINTS = FLAG_ENABLE_AUTO_UPDATE | FLAG_ENABLE_SHOW_HINTS;

    private int readConfig() {
        Context context = MusicPlayerApplication.getContext();
        SharedPreferences pref = PreferenceProvider.INSTANCE.getPrefs(context, PREF_NAME);
        // A missing entry reads as 0, so every flag starts off.
        return pref.getInt(PREF_KEY_CONFIG, 0);
    }

    private void writeConfig(int config) {
        Context context = MusicPlayerApplication.getContext();
        SharedPreferences.Editor edit = PreferenceProvider.INSTANCE.getPrefs(context, PREF_NAME).edit();
        edit.putInt(PREF_KEY_CONFIG, config);
        EditorUtils.applyEditor(edit);
    }

    public String getUpdateHash() {
        Context context = MusicPlayerApplication.getContext();
        SharedPreferences pref = PreferenceProvider.INSTANCE.getPrefs(context, PREF_NAME);
        // Returns "default" until a hash has been saved.
        return pref.getString(PREF_KEY_UPDATED_HASH, "default");
    }

    public boolean isAutoUpdateDisabled() {
        // Returns false whenever the feature is off, so callers then see auto-update as not
        // disabled.
        if (!OnlineContentConfig.INSTANCE.isDailyPlaylistEnabled()) return false;

        return (readConfig() & FLAG_ENABLE_AUTO_UPDATE) == 0;
    }

    public boolean isAutoUpdateAndHintsEnabled() {
        if (!OnlineContentConfig.INSTANCE.isDailyPlaylistEnabled()) return false;

        // Both bits must be set: a stored value of 10 gives 10 & 10 == 10 and returns true, while
        // 2 gives 2 & 10 == 2 and returns false.
        return (readConfig() & FLAG_AUTO_UPDATE_AND_HINTS) == FLAG_AUTO_UPDATE_AND_HINTS;
    }

    public void setUpdateHash(String hash) {
        Context context = MusicPlayerApplication.getContext();
        SharedPreferences.Editor edit = PreferenceProvider.INSTANCE.getPrefs(context, PREF_NAME).edit();
        edit.putString(PREF_KEY_UPDATED_HASH, hash);
        EditorUtils.applyEditor(edit);
    }

    /** Whether the hints are on; off while the daily playlist feature is off. */
    public boolean shouldShowHints() {
        if (!OnlineContentConfig.INSTANCE.isDailyPlaylistEnabled()) return false;

        return (readConfig() & FLAG_ENABLE_SHOW_HINTS) != 0;
    }

    public void setShowHints(boolean enable) {
        int config = readConfig();
        if (enable) {
            // Example: with a stored value of 2, enabling hints writes 10 and disabling them
            // writes 2 again.
            writeConfig(config | FLAG_ENABLE_SHOW_HINTS);
        } else {
            writeConfig(config & ~FLAG_ENABLE_SHOW_HINTS);
        }
    }

    public void setAutoUpdate(boolean enable) {
        int config = readConfig();
        if (enable) {
            writeConfig(config | FLAG_ENABLE_AUTO_UPDATE);
        } else {
            writeConfig(config & ~FLAG_ENABLE_AUTO_UPDATE);
        }
    }
}
