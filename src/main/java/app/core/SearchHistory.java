/*
 * Static facade over the app's preferences. Most values live in one named SharedPreferences bucket
 * that getPreferences opens lazily, while filter folders, next update time and string lists go
 * through PrefsStore instead. Lists such as search, share and filter-folder history are stored as
 * Gson JSON strings and read back leniently, so missing or malformed JSON becomes an empty list.
 * Counters and play times are written only when they differ from the stored value, and the daily
 * totals are tied to a today_date stamp that the getters reset when the day changes.
 */
package app.core;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.music.player.app.MusicPlayerApplication;
import com.music.player.eventbus.UpdateHistoryEvent;
import com.music.player.module.base.util.NotificationGuideManager;
import com.music.player.module.coin.utilities.UserHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.jetbrains.annotations.NotNull;

public class SearchHistory {
    /**
     * Bucket name read by openPreferences on the first getPreferences call; changing it afterwards
     * has no effect because the opened instance is cached.
     */
    public static String prefsName = "music.download.free.muiscplayer.offline.mp3player";
    /**
     * Lowercase language codes accepted by isSupportedLanguage; a system language not listed here
     * falls back to defaultLocale.
     */
    private static final String[] supportedLanguages = {"en", "ar", "az", "bg", "bn", "de", "el", "es", "fr", "gu", "hi", "in", "kn", "ku", "ml", "mr", "ms", "nl", "pl", "pt", "ro", "ru", "sq", "ta", "te", "th", "tr", "ur"};
    private static final Locale defaultLocale = new Locale("en");
    /**
     * Set once by getPreferences under the class lock and reused by every later call.
     */
    private static SharedPreferences prefs;
    /**
     * Cached bucket value in 0..99, or -1 until loaded. It is volatile so that the unlocked
     * fast-path read in getRandomId sees a value published under the lock.
     */
    private static volatile int randomId = -1;

    public static final String[] soundCategories = {"record", "notification", "ringtone", "alarm", "sound"};

    /**
     * Reads from PrefsStore, not from the named bucket, and returns an empty string for a missing
     * key.
     */
    public static String getPrefString(String key) {
        return PrefsStore.get().getString(key, "");
    }

    /**
     * Parses the JSON array stored under key in PrefsStore. A missing or empty value makes Gson
     * return null, which gives an empty list. Malformed JSON is reported to ScanTracker and
     * Analytics and also yields an empty list, so callers never receive null.
     */
    @NotNull
    public static ArrayList<String> getFilterFolders(String key) {
        Gson gson = GsonProvider.get();
        ArrayList list;
        String string = PrefsStore.get().getString(key, "");
        try {
            list = gson.fromJson(string, ArrayList.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            ScanTracker.INSTANCE.reportError(e.toString(), "folder_filter");
            Analytics.logEvent("ScanError", "getFilterFolders", e.toString());
            list = null;
        } catch (NullPointerException e) {
            list = null;
            AdLogger.report(e);
            Analytics.logEvent("ScanError", "getFilterFolders", e.toString());
        }
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Returns the stored first-channel value when it is non-empty. Otherwise it passes
     * loadFirebaseAppInstanceId to AsyncLoader.loadOrDefault, with the empty-data utm source as
     * the fallback. This method never saves that result, so a later call repeats the lookup.
     */
    public static String getFirstChannel() {
        String stringValue = getStringValue("key_first_channel");
        if (!TextUtils.isEmpty(stringValue)) {
            return stringValue;
        }
        if (!TextUtils.isEmpty("")) {
            setStringPref("key_first_channel", "");
            return "";
        }
        String utmSource = UtmReferrerManager.Companion.getEMPTY_UTM_DATA().getUtmSource();
        return AsyncLoader.INSTANCE.loadOrDefault(() -> loadFirebaseAppInstanceId(), utmSource);
    }

    /**
     * The null check and the assignment happen under the class lock, so callers racing on the
     * first call share one instance.
     */
    public static synchronized SharedPreferences getPreferences() {
        SharedPreferences sharedPreferences;
        synchronized (SearchHistory.class) {
            if (prefs == null) {
                prefs = openPreferences(prefsName);
            }
            sharedPreferences = prefs;
        }
        return sharedPreferences;
    }

    /**
     * The stored code is returned as is, without being checked against supportedLanguages. The
     * default is the system language when it is supported, and en otherwise.
     */
    public static String getLanguageCode() {
        return getPreferences().getString("KEY_LANGUAGE_CODE", getSystemLocale().getLanguage());
    }

    /**
     * Returns null when the legacy boolean key was never written, which lets getVideoTypesetting
     * fall back to the string key.
     */
    private static Boolean getTypesettingIsGrid() {
        if (getPreferences().contains("key_typesetting_is_grid")) {
            return getPreferences().getBoolean("key_typesetting_is_grid", false);
        }
        return null;
    }

    /**
     * Tri-state read from the default preferences: -1 when unset, 1 for true and 0 for false.
     */
    public static int getPlaybackSimultaneously() {
        SharedPreferences preferences = PreferenceProvider.INSTANCE.getDefaultPreferences(MusicPlayerApplication.getContext());
        if (!preferences.contains("playback_simultaneously")) {
            return -1;
        }
        return preferences.getBoolean("playback_simultaneously", false) ? 1 : 0;
    }

    /**
     * Parses KEY_SEARCH_HISTORY as a raw JSON list. An empty value, a missing key or bad JSON
     * yields a new empty list, never null.
     */
    public static List<String> getSearchHistory() {
        Gson gson = GsonProvider.get();
        List list;
        String string = getPreferences().getString("KEY_SEARCH_HISTORY", "");
        try {
            list = gson.fromJson(string, List.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            list = null;
        }
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Lazily loads a per-install bucket in 0..99 using double-checked locking. A stored value
     * outside that range, including the -1 default, is replaced by a fresh random number that is
     * saved and cached. If reading preferences throws, the error is reported and -1 is cached, so
     * the next call tries again.
     */
    public static int getRandomId() {
        if (randomId < 0) {
            synchronized (SearchHistory.class) {
                if (randomId < 0) {
                    int n = -1;
                    try {
                        SharedPreferences preferences = getPreferences();
                        int i = preferences.getInt("key_random_id", n);
                        if (i < 0 || i >= 100) {
                            // The generator is seeded from uptime milliseconds, and nextInt(100)
                            // yields 0..99. For example, a draw of 42 is both applied to the
                            // bucket and returned.
                            Random random = new Random(SystemClock.uptimeMillis());
                            int nextInt = random.nextInt(100);
                            preferences.edit().putInt("key_random_id", nextInt).apply();
                            n = nextInt;
                        } else {
                            n = i;
                        }
                    } catch (Exception e) {
                        Exception exp = e;
                        AdLogger.report(exp);
                    }
                    randomId = n;
                }
            }
        }
        return randomId;
    }

    /**
     * A missing key gives a null string, which Gson turns into null. Bad JSON is reported together
     * with the raw string. Both cases return an empty list, and every result is a new mutable
     * ArrayList that addShareHistory can edit.
     */
    public static List<String> getShareHistory() {
        SharedPreferences preferences = getPreferences();
        String string = preferences.getString("key_share_history", null);
        String[] items = null;
        try {
            items = GsonProvider.get().fromJson(string, String[].class);
        } catch (JsonSyntaxException e) {
            AdLogger.report(new RuntimeException("str: " + string, e));
        }
        if (items == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(items));
    }

    /**
     * Uses the system configuration locale, not the app's, and substitutes defaultLocale when its
     * language is not supported.
     */
    private static Locale getSystemLocale() {
        Locale locale = Resources.getSystem().getConfiguration().locale;
        if (!isSupportedLanguage(locale.getLanguage())) {
            return defaultLocale;
        }
        return locale;
    }

    /**
     * When today_date is not today, all daily totals are reset and 0 is returned, so a read on a
     * new day also writes.
     */
    public static long getTodayPlayedTime() {
        long todayDate = getPreferences().getLong("today_date", 0);
        if (CalendarUtils.isToday(todayDate)) {
            return getPreferences().getLong("today_played_time", 0);
        }
        resetTodayStats();
        return 0;
    }

    /**
     * Uses the same day check as getTodayPlayedTime. A stale day resets both daily totals, not
     * just this one.
     */
    public static long getTodaySongPlayedTime() {
        long todayDate = getPreferences().getLong("today_date", 0);
        if (CalendarUtils.isToday(todayDate)) {
            return getPreferences().getLong("today_song_played_time", 0);
        }
        resetTodayStats();
        return 0;
    }

    /**
     * The legacy grid flag wins while it is present: true gives grid and false gives list.
     * Otherwise the stored string is returned, or def when that is missing.
     */
    public static String getVideoTypesetting(String def) {
        Boolean isGrid = getTypesettingIsGrid();
        if (isGrid != null) {
            return isGrid.booleanValue() ? "grid" : "list";
        }
        return getPreferences().getString("key_video_typesetting", def);
    }

    /**
     * Case-insensitive exact match against supportedLanguages; null or empty input gives false.
     */
    private static boolean isSupportedLanguage(String langCode) {
        if (TextUtils.isEmpty(langCode)) {
            return false;
        }
        String lowerCase = langCode.toLowerCase();
        for (String language : supportedLanguages) {
            if (language.equals(lowerCase)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Defaults to enabled when never set, and is read from the default preferences rather than the
     * named bucket.
     */
    public static boolean isPushNotificationsEnabled() {
        return PreferenceProvider.INSTANCE.getDefaultPreferences(MusicPlayerApplication.getContext()).getBoolean("enable_push_notifications", true);
    }

    /**
     * Empty or null input is ignored. Otherwise any earlier copy is removed, the entry is put
     * first, and the list is saved. For example, [b, a] plus a becomes [a, b]; the list is not
     * capped.
     */
    public static void addShareHistory(String shareUrl) {
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }
        List<String> shareHistory = getShareHistory();
        shareHistory.remove(shareUrl);
        shareHistory.add(0, shareUrl);
        setShareHistory(shareHistory);
    }

    /**
     * Stamps the current time as today_date and zeroes both daily totals in a single editor, so
     * the three values change together.
     */
    private static void resetTodayStats() {
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putLong("today_date", new Date().getTime());
        edit.putLong("today_played_time", 0);
        edit.putLong("today_song_played_time", 0);
        PrefsCompat.save(edit);
    }

    public static void setInAppPurchased() {
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putBoolean("KEY_HAS_IN_APP_PURCHASED", true);
        PrefsCompat.save(edit);
    }

    public static void setLocationCode(String countryCode) {
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putString("KEY_LOCATION_CODE", countryCode);
        PrefsCompat.save(edit);
    }

    public static void setFcmToken(String token) {
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putString("key.fcm_token", token);
        PrefsCompat.save(edit);
    }

    public static void setLanguageCode(String code) {
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putString("KEY_LANGUAGE_CODE", code);
        PrefsCompat.save(edit);
    }

    /**
     * The generic setters write to the named bucket. The matching getters default to false, -5, 0
     * and the empty string.
     */
    public static void setBooleanPref(String key, Boolean value) {
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putBoolean(key, value);
        PrefsCompat.save(edit);
    }

    public static void setIntPref(String key, int value) {
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putInt(key, value);
        PrefsCompat.save(edit);
    }

    public static void setLongPref(String key, long value) {
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putLong(key, value);
        PrefsCompat.save(edit);
    }

    public static void setStringPref(String key, String value) {
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putString(key, value);
        PrefsCompat.save(edit);
    }

    /**
     * Accepts only 0..99 and updates the cache before saving. For example, 100 or -1 returns false
     * and changes nothing.
     */
    public static boolean setRandomId(int randomId) {
        if (randomId >= 0 && randomId < 100) {
            SearchHistory.randomId = randomId;
            getPreferences().edit().putInt("key_random_id", randomId).apply();
            return true;
        }
        return false;
    }

    /**
     * Writes only when the value actually changes.
     */
    public static void setShortcutCreated(boolean isCreated) {
        if (isCreated != isShortcutCreated()) {
            getPreferences().edit().putBoolean("KEY_SHORTCUT_CREATED", isCreated).apply();
        }
    }

    public static void setSleepTimeHour(int hour) {
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putInt("KEY_SLEEP_TIME_HOUR", hour);
        PrefsCompat.save(edit);
    }

    public static void setSleepTimeMinutes(int minutes) {
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putInt("KEY_SLEEP_TIME_MINUTES", minutes);
        PrefsCompat.save(edit);
    }

    /**
     * Removes the legacy grid flag in the same edit, so getVideoTypesetting returns the string
     * saved here from now on.
     */
    public static void setVideoTypesetting(String typesetting) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.remove("key_typesetting_is_grid");
        editor.putString("key_video_typesetting", typesetting);
        PrefsCompat.save(editor);
    }

    /**
     * Deduplicates through a HashSet and rewrites the caller's list in place, so its order becomes
     * the set's iteration order rather than the original order. For example, [a, b, a] becomes two
     * elements. The result is saved as JSON to PrefsStore, not to the named bucket.
     */
    public static void setStringListPref(String key, List<String> itemList) {
        List arrayList = new ArrayList(new HashSet(itemList));
        itemList.clear();
        itemList.addAll(arrayList);
        PrefsStore.get().edit().putString(key, GsonProvider.get().toJson(itemList)).apply();
    }

    /**
     * Writes last_played_date at most once per calendar day, as decided by isLastPlayedToday.
     */
    public static void updateLastPlayedDate() {
        if (isLastPlayedToday()) {
            return;
        }
        long time = new Date().getTime();
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putLong("last_played_date", time);
        PrefsCompat.save(edit);
    }

    public static void updateLastSongPlayedTime() {
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putLong("last_song_played_time", System.currentTimeMillis());
        PrefsCompat.save(edit);
    }

    /**
     * This setter and the count and time setters below compare against the current value first, so
     * writing the same number does nothing.
     */
    public static void setPlaylistCount(int playlistCount) {
        if (playlistCount != getPlaylistCount()) {
            SharedPreferences.Editor edit = getPreferences().edit();
            edit.putInt("KEY_PLAYLIST_COUNT", playlistCount);
            PrefsCompat.save(edit);
        }
    }

    /**
     * Moves search to the front, drops older copies, and keeps the 10 newest. For example, with 10
     * entries stored, a new term grows the list to 11 and index 10 is removed. The event is posted
     * after apply, which updates the in-memory preferences immediately.
     */
    public static void addSearchHistory(@NonNull String search) {
        List searchHistory = getSearchHistory();
        searchHistory.remove(search);
        searchHistory.add(0, search);
        int historiesLimit = 10;
        if (searchHistory.size() > historiesLimit) {
            while (historiesLimit < searchHistory.size()) {
                searchHistory.remove(historiesLimit);
            }
        }
        String json = GsonProvider.get().toJson(searchHistory);
        getPreferences().edit().putString("KEY_SEARCH_HISTORY", json).apply();
        EventBus4.getDefault().post(new UpdateHistoryEvent(search));
    }

    /**
     * Serializes the whole list without trimming or deduplication; callers decide the order and
     * content.
     */
    public static void setShareHistory(List<String> shareHistory) {
        SharedPreferences.Editor edit = getPreferences().edit();
        String json = GsonProvider.get().toJson(shareHistory);
        PrefsCompat.save(edit.putString("key_share_history", json));
    }

    public static void setSongFavorCount(int favorCount) {
        if (favorCount != getSongFavorCount()) {
            SharedPreferences.Editor edit = getPreferences().edit();
            edit.putInt("KEY_SONG_FAVOR_COUNT", favorCount);
            PrefsCompat.save(edit);
        }
    }

    public static void setSongPlayCount(int playCount) {
        if (playCount != getSongPlayCount()) {
            SharedPreferences.Editor edit = getPreferences().edit();
            edit.putInt("KEY_SONG_PLAY_COUNT", playCount);
            PrefsCompat.save(edit);
        }
    }

    public static void setSongPlayedTime(long time) {
        if (time != getSongPlayedTime()) {
            SharedPreferences.Editor edit = getPreferences().edit();
            edit.putLong("song_played_time", time);
            PrefsCompat.save(edit);
        }
    }

    /**
     * Reading the current total first resets a stale day. Once the stored total exceeds the
     * threshold, further updates are ignored, and equal values are skipped. For example, stored
     * 250000 and time 300000 saves and runs the guide check. With stored 300000, a later 310000
     * still saves, because the test is strictly greater.
     */
    public static void setTodayPlayedTime(long time) {
        long todayPlayedTime = getTodayPlayedTime();
        // The threshold is 60000 in debug test mode and 300000 otherwise.
        long testTime = isDebugTestMode() ? 60000 : 300000;
        if (todayPlayedTime > testTime || time == todayPlayedTime) {
            return;
        }
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putLong("today_played_time", time);
        PrefsCompat.save(edit);
        if (time >= testTime) {
            NotificationGuideManager.Companion.getInstance().shouldShowLpPushGuide();
        }
    }

    /**
     * Applies the same freeze rule with a fixed 3600000 ceiling. Each real change is also reported
     * to UserHelper.updateListenProgress.
     */
    public static void setTodaySongPlayedTime(long time) {
        long todaySongPlayedTime = getTodaySongPlayedTime();
        if (todaySongPlayedTime > 3600000) {
            return;
        }
        if (time != todaySongPlayedTime) {
            SharedPreferences.Editor edit = getPreferences().edit();
            edit.putLong("today_song_played_time", time);
            PrefsCompat.save(edit);
            UserHelper.INSTANCE.updateListenProgress(time);
        }
    }

    /**
     * Without storage permission the value is forced to -2. This keeps it distinct from -1, the
     * default that getTotalMediaCount returns when nothing was stored.
     */
    public static void setTotalMediaCount(int mediaCount) {
        if (!PermissionHelper.hasStoragePermission()) {
            mediaCount = -2;
        }
        if (mediaCount != getTotalMediaCount()) {
            SharedPreferences.Editor edit = getPreferences().edit();
            edit.putInt("KEY_TOTAL_MEDIA_COUNT", mediaCount);
            PrefsCompat.save(edit);
        }
    }

    public static void setVideoPlayCount(int playCount) {
        if (playCount != getVideoPlayCount()) {
            SharedPreferences.Editor edit = getPreferences().edit();
            edit.putInt("video_play_count", playCount);
            PrefsCompat.save(edit);
        }
    }

    public static void setVideoPlayedTime(long time) {
        if (time != getVideoPlayedTime()) {
            SharedPreferences.Editor edit = getPreferences().edit();
            edit.putLong("video_played_time", time);
            PrefsCompat.save(edit);
        }
    }

    /**
     * Removes the key, so the next getSearchHistory returns an empty list.
     */
    public static void clearSearchHistory() {
        getPreferences().edit().remove("KEY_SEARCH_HISTORY").apply();
    }

    /**
     * Turns the scan filter folders into SQL list text via toSqlList; an unset filter passes an
     * empty list.
     */
    public static String getScanFilterFolders() {
        return SqlEscapeKt.toSqlList(getFilterFolders("key_scan_filter_folder"));
    }

    public static int getCheckedRadioButtonIndex() {
        return getPreferences().getInt("KEY_CHECKED_RADIO_BUTTON_INDEX", -1);
    }

    public static String getLocationCode() {
        return getPreferences().getString("KEY_LOCATION_CODE", "");
    }

    /**
     * The fallback is null, so callers must handle a missing token.
     */
    @androidx.annotation.Nullable
    public static String getFcmToken() {
        return AsyncLoader.INSTANCE.loadOrDefault(() -> loadFcmToken(), null);
    }

    public static String getFirebaseAppInstanceId() {
        return getPreferences().getString("key_firebase_appinstanceid", null);
    }

    /**
     * Delegates to RemoteConfigReader; no preference is read.
     */
    public static String resolveValue(String flagName, String defaultValue) {
        return RemoteConfigReader.getString(flagName, defaultValue);
    }

    public static long getLastPlayedDate() {
        return getPreferences().getLong("last_played_date", 0);
    }

    public static long getLastSongPlayedTime() {
        return getPreferences().getLong("last_song_played_time", 0);
    }

    /**
     * -3 is the default when no sort order was chosen; getVideoSortBy uses the same default.
     */
    public static int getMusicSortBy() {
        return getPreferences().getInt("KEY_MUSIC_SORT_BY", -3);
    }

    public static long getNextUpdateTime() {
        return PrefsStore.get().getLong("next_update_time", 0L);
    }

    public static boolean isPlayEndCheckState() {
        return getPreferences().getBoolean("KEY_PLAY_END_CHECK_STATE", false);
    }

    /**
     * Like the other counter getters, this passes its private load helper to loadOrDefault with a
     * fallback equal to the stored default.
     */
    public static int getPlaylistCount() {
        return AsyncLoader.INSTANCE.loadOrDefault(() -> loadPlaylistCount(), 0);
    }

    public static Boolean getBooleanPref(String key) {
        return getPreferences().getBoolean(key, false);
    }

    /**
     * The -5 default is what callers see for a key that was never written.
     */
    public static int getIntPref(String key) {
        return getPreferences().getInt(key, -5);
    }

    public static long getLongPref(String key) {
        return getPreferences().getLong(key, 0L);
    }

    public static String getStringValue(String key) {
        return getPreferences().getString(key, "");
    }

    private static SharedPreferences openPreferences(String bucketName) {
        return PreferenceProvider.INSTANCE.getPreferences(MusicPlayerApplication.getContext(), bucketName);
    }

    public static int getSleepTimeHour() {
        return getPreferences().getInt("KEY_SLEEP_TIME_HOUR", 0);
    }

    public static int getSleepTimeMinutes() {
        return getPreferences().getInt("KEY_SLEEP_TIME_MINUTES", 0);
    }

    public static int getSongFavorCount() {
        return AsyncLoader.INSTANCE.loadOrDefault(() -> loadSongFavorCount(), 0);
    }

    public static int getSongPlayCount() {
        return AsyncLoader.INSTANCE.loadOrDefault(() -> loadSongPlayCount(), 0);
    }

    public static long getSongPlayedTime() {
        return AsyncLoader.INSTANCE.loadOrDefault(() -> loadSongPlayedTime(), 0L);
    }

    public static String getSortString() {
        return AsyncLoader.INSTANCE.loadOrDefault(() -> loadSortString(), "");
    }

    public static String getTestApiHost() {
        return getPreferences().getString("KEY_TEST_API_HOST", "");
    }

    /**
     * -1 means never stored, and -2 means storage permission was missing at the last
     * setTotalMediaCount call.
     */
    public static int getTotalMediaCount() {
        return AsyncLoader.INSTANCE.loadOrDefault(() -> loadMediaCount(), -1);
    }

    /**
     * Returns one shared flag; the albumId argument does not change which key is read.
     */
    public static Boolean isAlbumTypesettingGrid(String albumId) {
        return getPreferences().getBoolean("key_typesetting_album_is_grid", false);
    }

    public static String getVideoScanFilterFolders() {
        return SqlEscapeKt.toSqlList(getFilterFolders("key_video_scan_filter"));
    }

    public static int getVideoPlayCount() {
        return AsyncLoader.INSTANCE.loadOrDefault(() -> loadInt(), 0);
    }

    public static long getVideoPlayedTime() {
        return AsyncLoader.INSTANCE.loadOrDefault(() -> loadLong(), 0L);
    }

    public static int getVideoSortBy() {
        return getPreferences().getInt("KEY_VIDEO_SORT_BY", -3);
    }

    public static boolean isInAppPurchased() {
        return AsyncLoader.INSTANCE.loadOrDefault(() -> loadBoolean(), Boolean.FALSE);
    }

    public static Boolean hasPref(String key) {
        return getPreferences().contains(key);
    }

    public static boolean isDebugTestMode() {
        return getPreferences().getBoolean("debug_test_mode", false);
    }

    public static boolean isShareGuideClicked() {
        return getPreferences().getBoolean("key_share_guide_clicked", false);
    }

    public static boolean isShortcutCreated() {
        return getPreferences().getBoolean("KEY_SHORTCUT_CREATED", false);
    }

    /**
     * Used by updateLastPlayedDate to limit writes to one per day.
     */
    public static Boolean isLastPlayedToday() {
        return CalendarUtils.isToday(getLastPlayedDate());
    }

    /**
     * Each private load helper reads one key with its default and is passed as a lambda from the
     * matching public getter.
     */
    private static String loadFcmToken() {
        return getPreferences().getString("key.fcm_token", null);
    }

    private static Integer loadInt() {
        return getPreferences().getInt("video_play_count", 0);
    }

    private static Long loadLong() {
        return getPreferences().getLong("video_played_time", 0);
    }

    private static Integer loadMediaCount() {
        return getPreferences().getInt("KEY_TOTAL_MEDIA_COUNT", -1);
    }

    private static Integer loadPlaylistCount() {
        return getPreferences().getInt("KEY_PLAYLIST_COUNT", 0);
    }

    private static Integer loadSongFavorCount() {
        return getPreferences().getInt("KEY_SONG_FAVOR_COUNT", 0);
    }

    private static Integer loadSongPlayCount() {
        return getPreferences().getInt("KEY_SONG_PLAY_COUNT", 0);
    }

    private static Long loadSongPlayedTime() {
        return getPreferences().getLong("song_played_time", 0);
    }

    private static String loadSortString() {
        return getPreferences().getString("sort_string_key", "");
    }

    private static Boolean loadBoolean() {
        return getPreferences().getBoolean("KEY_HAS_IN_APP_PURCHASED", false);
    }

    /**
     * Returns the priority utm data's source, which getFirstChannel uses when nothing is stored
     * under its key.
     */
    private static String loadFirebaseAppInstanceId() {
        return UtmReferrerManager.obtain(MusicPlayerApplication.getContext()).getPriorityUtmData().getUtmSource();
    }

    public static void setCheckedRadioButtonIndex(int index) {
        getPreferences().edit().putInt("KEY_CHECKED_RADIO_BUTTON_INDEX", index).apply();
    }

    public static void setFirebaseAppInstanceId(String firebaseAppInstanceId) {
        getPreferences().edit().putString("key_firebase_appinstanceid", firebaseAppInstanceId).apply();
    }

    public static void setMusicSortBy(int sortBy) {
        getPreferences().edit().putInt("KEY_MUSIC_SORT_BY", sortBy).apply();
    }

    /**
     * Writes to PrefsStore, the same store getNextUpdateTime reads.
     */
    public static void setNextUpdateTime(long time) {
        PrefsStore.get().edit().putLong("next_update_time", time).apply();
    }

    public static void setPlayEndCheckState(boolean checked) {
        getPreferences().edit().putBoolean("KEY_PLAY_END_CHECK_STATE", checked).apply();
    }

    /**
     * One-way flag: nothing in this class sets it back to false.
     */
    public static void setShareGuideClicked() {
        PrefsCompat.save(getPreferences().edit().putBoolean("key_share_guide_clicked", true));
    }

    public static void setSortString(String sortBy) {
        getPreferences().edit().putString("sort_string_key", sortBy).apply();
    }

    public static void setTestApiHost(String testApiHost) {
        getPreferences().edit().putString("KEY_TEST_API_HOST", testApiHost).apply();
    }

    public static void setVideoSortBy(int sortBy) {
        getPreferences().edit().putInt("KEY_VIDEO_SORT_BY", sortBy).apply();
    }
}
