/*
 * Keeps an in-memory map from a cover key to a local cover file path, where CoverStore derives the
 * key from a media item's subtitle URL. The enum singleton reads a config flag once, when it is
 * constructed. When that flag turns caching off, hasCoverCache answers false and reloadCaches
 * returns at once, but getCoverUrl and putCoverUrl still read and write the map. reloadCaches
 * fills the map from files in the cover directory on a background task, so lookups made before it
 * finishes can miss.
 */
package com.music.player.feature.cover.download.cache;

import android.text.TextUtils;

import com.music.player.app.MusicPlayerApplication;
import com.music.player.media.MediaWrapper;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.core.CoverStore;
import app.core.NoOpLogger2;
import app.core.ConfigManager;

public enum CoverCacheManager {
    INSTANCE;

    /**
     * A concurrent map, because reloadCaches writes from a background thread while other callers
     * read and put; it accepts no null keys or values.
     */
    Map<String, String> cacheMap = new ConcurrentHashMap<>();

    boolean isEnableCoverCache;

    CoverCacheManager() {
        // Read only at construction, so a later change to this config value is not seen by the
        // singleton.
        this.isEnableCoverCache = !ConfigManager.getInstance().getBoolean("youtube_cover_download_disable");
    }

    public String getCoverUrl(MediaWrapper wrapper) {
        String path = "";
        if (wrapper != null && !TextUtils.isEmpty(wrapper.getSubtitleUrl())) {
            String key = CoverStore.instance.getKey(wrapper.getSubtitleUrl());
            if (key != null) {
                // The method returns "" when the wrapper or its subtitle URL is missing or the key
                // is null, but returns null when the key has no entry.
                path = cacheMap.get(key);
            }
        }
        return path;
    }

    public boolean hasCoverCache(MediaWrapper wrapper) {
        if (isEnableCoverCache && wrapper != null && !TextUtils.isEmpty(wrapper.getSubtitleUrl())) {
            String key = CoverStore.instance.getKey(wrapper.getSubtitleUrl());
            if (!TextUtils.isEmpty(key)) {
                String path = cacheMap.get(key);
                // The file must still exist on disk, so a deleted file counts as uncached even
                // while its path stays in the map.
                return path != null && !TextUtils.isEmpty(path) && new File(path).exists();
            }
        }
        return false;
    }

    public void putCoverUrl(MediaWrapper wrapper, String path) {
        if (wrapper != null && !TextUtils.isEmpty(wrapper.getSubtitleUrl())) {
            String key = CoverStore.instance.getKey(wrapper.getSubtitleUrl());
            if (key != null) {
                cacheMap.put(key, path);
            }
        }
    }

    public void reloadCaches() {
        NoOpLogger2.log("reloadCaches");
        if (!isEnableCoverCache) return;
        MusicPlayerApplication.runOnBackground(new Runnable() {
            @Override
            public void run() {
                File directory = new File(CoverStore.instance.getDirectory());
                if (directory.isDirectory()) {
                    NoOpLogger2.log("reloadCaches : T1");
                    File[] files = directory.listFiles();
                    if (files != null && files.length > 0) {
                        for (File file : files) {
                            if (file != null && file.isFile()) {
                                // Every ".jpg" in the name is removed, not only a suffix;
                                // "abc.jpg" gives key "abc", which has to equal
                                // CoverStore.getKey's result for a later lookup to hit.
                                String cacheKey = file.getName().replace(".jpg", "");
                                if (cacheKey != null) {
                                    cacheMap.put(cacheKey, file.getAbsolutePath());
                                    NoOpLogger2.log("reloadCache key: " + cacheKey + " value： " + file.getAbsolutePath());
                                }
                            }
                        }
                    }
                    NoOpLogger2.log("reloadCaches : T2");
                }
            }
        });
    }
}
