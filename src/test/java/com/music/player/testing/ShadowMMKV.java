package com.music.player.testing;

import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/**
 * MMKV keeps its data through a native library that cannot load on the JVM; under Robolectric each
 * MMKV id is an in-memory map instead, shared by every instance of that id and emptied between tests.
 * Only the members the app calls.
 */
@Implements(MMKV.class)
public class ShadowMMKV {
    private static final Map<String, Map<String, Object>> stores = new HashMap<>();

    @RealObject
    private MMKV realObject;
    private Map<String, Object> values;

    @Resetter
    public static void reset() {
        synchronized (stores) {
            stores.clear();
        }
    }

    @Implementation
    protected static String initialize(String rootDir, MMKV.LibLoader loader) {
        return rootDir;
    }

    @Implementation
    protected static void disableProcessModeChecker() {
    }

    @Implementation
    protected static MMKV mmkvWithID(String mmapID) {
        return mmkvWithID(mmapID, 1);
    }

    @Implementation
    protected static MMKV mmkvWithID(String mmapID, int mode) {
        MMKV kv = ReflectionHelpers.callConstructor(MMKV.class,
                ReflectionHelpers.ClassParameter.from(long.class, (long) mmapID.hashCode()));
        ShadowMMKV shadow = Shadow.extract(kv);
        synchronized (stores) {
            Map<String, Object> map = stores.get(mmapID);
            if (map == null) {
                map = Collections.synchronizedMap(new LinkedHashMap<>());
                stores.put(mmapID, map);
            }
            shadow.values = map;
        }
        return kv;
    }

    private Object get(String key) {
        return values.get(key);
    }

    private SharedPreferences.Editor put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return realObject;
    }

    @Implementation
    protected boolean containsKey(String key) {
        return values.containsKey(key);
    }

    @Implementation
    protected boolean contains(String key) {
        return values.containsKey(key);
    }

    @Implementation
    protected String[] allKeys() {
        synchronized (values) {
            return values.isEmpty() ? null : values.keySet().toArray(new String[0]);
        }
    }

    @Implementation
    protected String getString(String key, String defValue) {
        Object v = get(key);
        return v instanceof String ? (String) v : defValue;
    }

    @Implementation
    protected SharedPreferences.Editor putString(String key, String value) {
        return put(key, value);
    }

    @SuppressWarnings("unchecked")
    @Implementation
    protected Set<String> getStringSet(String key, Set<String> defValues) {
        Object v = get(key);
        return v instanceof Set ? new HashSet<>((Set<String>) v) : defValues;
    }

    @Implementation
    protected SharedPreferences.Editor putStringSet(String key, Set<String> values) {
        return put(key, values == null ? null : new HashSet<>(values));
    }

    @Implementation
    protected int getInt(String key, int defValue) {
        Object v = get(key);
        return v instanceof Integer ? (Integer) v : defValue;
    }

    @Implementation
    protected SharedPreferences.Editor putInt(String key, int value) {
        return put(key, value);
    }

    @Implementation
    protected long getLong(String key, long defValue) {
        Object v = get(key);
        return v instanceof Long ? (Long) v : defValue;
    }

    @Implementation
    protected SharedPreferences.Editor putLong(String key, long value) {
        return put(key, value);
    }

    @Implementation
    protected float getFloat(String key, float defValue) {
        Object v = get(key);
        return v instanceof Float ? (Float) v : defValue;
    }

    @Implementation
    protected SharedPreferences.Editor putFloat(String key, float value) {
        return put(key, value);
    }

    @Implementation
    protected boolean getBoolean(String key, boolean defValue) {
        Object v = get(key);
        return v instanceof Boolean ? (Boolean) v : defValue;
    }

    @Implementation
    protected SharedPreferences.Editor putBoolean(String key, boolean value) {
        return put(key, value);
    }

    @Implementation
    protected SharedPreferences.Editor remove(String key) {
        return put(key, null);
    }

    @Implementation
    protected SharedPreferences.Editor clear() {
        values.clear();
        return realObject;
    }

    /** Writes land at once, so there is nothing left to commit. */
    @Implementation
    protected boolean commit() {
        return true;
    }

    @Implementation
    protected void apply() {
    }

    /** Copies every String, Integer, Long, Float, Boolean and string set; returns how many. */
    @Implementation
    protected int importFromSharedPreferences(SharedPreferences preferences) {
        int count = 0;
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            Object v = entry.getValue();
            if (v instanceof String || v instanceof Integer || v instanceof Long || v instanceof Float
                    || v instanceof Boolean || v instanceof Set) {
                put(entry.getKey(), v instanceof Set ? new HashSet<>((Set<?>) v) : v);
                count++;
            }
        }
        return count;
    }
}
