/*
 * Keeps a static, weakly keyed map from any object to an AdInfo holding a type and a key, so an
 * entry disappears once its key object is garbage collected. putInfo ignores null info and keeps
 * any earlier entry.
 */
package app.core;

import java.util.WeakHashMap;

public class AdInfoStore {
    private static WeakHashMap<Object, Integer> counts = new WeakHashMap<>();
    private static WeakHashMap<Object, AdInfo> infos = new WeakHashMap<>();

    public static AdInfo getInfo(Object key) {
        return infos.get(key);
    }

    public static void putInfo(Object key, AdInfo info) {
        if (info != null) {
            infos.put(key, info);
        }
    }

    public static class AdInfo {
        private int type;
        private String key;

        public AdInfo(int type, String key) {
            this.type = type;
            this.key = key;
        }

        public int getType() {
            return type;
        }

        public String getKey() {
            return key;
        }
    }
}
