/*
 * Static store for media playback state in two SharedPreferences. The default prefs hold lists,
 * the current item, shuffle, repeat, paused flags, speeds and settings, while a separate
 * playback-state cache holds the latest position. init must run before any other call; guarded
 * getters otherwise log and return a fixed fallback, and methods without the check rely on init as
 * well. The put methods that return an editor let callers batch several writes, then persist them
 * through applyEditor. The audio or video choice last passed to putPlaybackState also picks the
 * key that putPlaybackPosition writes.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PlaybackPrefs {
    private static SharedPreferences prefs;
    private static SharedPreferences playbackStateCache;
    private static boolean initialized = false;

    /**
     * Holds the last isAudio given to putPlaybackState and is true until then; putPlaybackPosition
     * uses it to choose between position_in_song and position_in_media.
     */
    private static boolean isAudio = true;

    private static boolean getBoolean2(String key, boolean def) {
        if (initialized) {
            return prefs.getBoolean(key, def);
        }
        logError("can not getString without init");
        // Before init this returns false, ignoring def.
        return false;
    }

    public static long getPlaybackPosition(boolean isAudio) {
        if (initialized) {
            // Reads only the cache; -1 means init has not run or no position was stored.
            return playbackStateCache.getLong(isAudio ? "position_in_song" : "position_in_media", -1);
        }
        return -1;
    }

    private static float getFloat2(String key, float def) {
        if (initialized) {
            return prefs.getFloat(key, def);
        }
        logError("can not getInt without init");
        return 0;
    }

    private static int getInt2(String key, int def) {
        if (initialized) {
            return prefs.getInt(key, def);
        }
        logError("can not getInt without init");
        return 0;
    }

    /**
     * def is an int, widened to long for getLong.
     */
    private static long getLong2(String key, int def) {
        if (initialized) {
            return prefs.getLong(key, def);
        }
        logError("can not getLong without init");
        return -1;
    }

    public static long getPositionInMedia(boolean isAudio) {
        long position = getPlaybackPosition(isAudio);
        // When the cache has no position, the same key is read from the default prefs, where
        // putPlaybackState writes it. For example, an empty cache with position_in_media 12000 in
        // the prefs gives 12000; if both are empty the result is -1.
        if (position == -1) {
            return getLong2(isAudio ? "position_in_song" : "position_in_media", -1);

        }
        return position;
    }

    private static String getString2(String key, String def) {
        if (initialized) {
            return prefs.getString(key, def);
        }
        logError("can not getString without init");
        return "";
    }

    public static void init(Context context) {
        prefs = PrefsHelper.INSTANCE.getDefaultPrefs(context);
        playbackStateCache = PrefsHelper.INSTANCE.getPrefs(context, "pref_key_playback_state_cache");
        initialized = true;
    }

    public static void putMediaList(boolean isAudio, String mediaList) {
        // There is no initialized check here, so init must already have set prefs.
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(isAudio ? "audio_list" : "media_list", mediaList);
        edit.apply();
    }

    public static SharedPreferences.Editor putCurrentMedia(SharedPreferences.Editor editor, boolean isAudio, String currentMedia) {
        // The value is only staged; nothing is stored until the editor is applied, for example
        // through applyEditor.
        SharedPreferences.Editor target = editorOrNew(editor);
        target.putString(isAudio ? "current_song" : "current_media", currentMedia);
        return target;
    }

    public static void putHasClearPlaylist(boolean hasClearPlaylist) {
        if (initialized) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("key_clear_playlist", hasClearPlaylist);
            edit.apply();
            return;
        }
        logError("can not putHasClearPlaylist without init");
    }

    public static SharedPreferences.Editor putPlayInfo(SharedPreferences.Editor editor, String playInfo) {
        SharedPreferences.Editor target = editorOrNew(editor);
        target.putString("current_playinfo", playInfo);
        return target;
    }

    private static void putString(String k, String v) {
        if (initialized) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString(k, v);
            edit.apply();
            return;
        }
        logError("can not putString without init");
    }


    public static SharedPreferences.Editor putPlaybackState(SharedPreferences.Editor editor, boolean isAudio, boolean shuffleMode, int repeatMode, int currentMediaItemIndex, long currentPosition, boolean playWhenReady, float playSpeed) {
        // Writes go to the default prefs, not the playback cache; isAudio is remembered for
        // putPlaybackPosition.
        PlaybackPrefs.isAudio = isAudio;
        SharedPreferences.Editor target = editorOrNew(editor);
        target.putBoolean(isAudio ? "audio_shuffling" : "media_shuffling", shuffleMode);
        target.putInt(isAudio ? "audio_repeating" : "media_repeating", repeatMode);
        target.putInt(isAudio ? "position_in_audio_list" : "position_in_media_list", currentMediaItemIndex);
        target.putLong(isAudio ? "position_in_song" : "position_in_media", currentPosition);
        // Stored inverted: playWhenReady true is saved as paused false.
        target.putBoolean(isAudio ? "AudioPaused" : "VideoPaused", !playWhenReady);
        // Speed is saved only for video; getSongPlaySpeed reads a separate song_play_speed key.
        if (!isAudio) {
            target.putFloat("VideoSpeed", playSpeed);
        }
        return target;
    }

    public static void putPlaybackPosition(long position) {
        if (initialized) {
            SharedPreferences sharedPreferences = playbackStateCache;
            SharedPreferences.Editor edit = sharedPreferences.edit();
            // Example: after putPlaybackState was called with isAudio false, position 3000 goes to
            // position_in_media in the cache.
            edit.putLong(isAudio ? "position_in_song" : "position_in_media", position).apply();
            return;
        }
        logError("mPlaybackStateCache without init");
    }

    public static void applyEditor(SharedPreferences.Editor editor) {
        // A null editor is ignored, so callers can pass along the result of optional staging.
        if (editor != null) {
            MediaUtils2.applyOrCommit(editor);
        }
    }

    public static String getMediaList(boolean isAudio) {
        SharedPreferences sharedPreferences = prefs;
        // There is no initialized check; an empty string is returned when no list is stored.
        return sharedPreferences.getString(isAudio ? "audio_list" : "media_list", "");
    }

    public static String getCurrentMedia(boolean isAudio) {
        return getString2(isAudio ? "current_song" : "current_media", "");
    }

    public static boolean hasClearPlaylist() {
        return getBoolean2("key_clear_playlist", false);
    }

    /**
     * defaultValue is returned when no paused flag has been stored.
     */
    public static boolean isVideoPaused(boolean defaultValue) {
        return getBoolean2("VideoPaused", defaultValue);
    }

    public static String getPlayInfo() {
        return getString2("current_playinfo", "");
    }

    public static int getMediaListPosition(boolean isAudio) {
        return getInt2(isAudio ? "position_in_audio_list" : "position_in_media_list", 0);
    }

    public static int getRepeatMode(boolean isAudio) {
        // The repeat mode falls back to 2 when none is stored.
        return getInt2(isAudio ? "audio_repeating" : "media_repeating", 2);
    }

    public static float getSongPlaySpeed() {
        return getFloat2("song_play_speed", 1.0f);
    }

    public static boolean isShuffling(boolean isAudio) {
        return getBoolean2(isAudio ? "audio_shuffling" : "media_shuffling", false);
    }

    public static float getVideoSpeed(float def) {
        return getFloat2("VideoSpeed", def);
    }

    public static boolean isHeadphoneNotificationEnabled() {
        return getBoolean2("enable_notifications_headphone_detected", true);
    }


    public static boolean isLockScreenSwitchOn() {
        return getBoolean2("lock_screen_switch", false);
    }

    public static boolean isStreamOnlyOnWifi() {
        return getBoolean2("stream_only_on_wifi", true);
    }

    private static void logError(String message){
        Log.e("PlaybackPrefsUtil", message);
    }

    private static SharedPreferences.Editor editorOrNew(SharedPreferences.Editor editor){
        // For null, a new editor is started on the default prefs; otherwise writes keep adding to
        // the caller's editor.
        return editor == null?prefs.edit():editor;

    }


    public static void setPlayInfo(String picUrl) {
        // Uses the same current_playinfo key as putPlayInfo, but applies the change at once.
        putString("current_playinfo",picUrl);
    }
}
