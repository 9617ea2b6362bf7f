package com.music.player.testing;

import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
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
 * MMKV id is a map shared by every instance of that id, apart for each test (each has its own files). As on a device, each id keeps a
 * file of its own under the root directory given to initialize (the app's files/mmkv), written on every change and
 * read on the id's first use, so a second start of a kept device (-Dstart.device) finds what the first one wrote.
 * Only the members the app calls.
 */
@Implements(MMKV.class)
public class ShadowMMKV {
    private static final Map<String, Map<String, Object>> stores = new HashMap<>();
    private static String rootDir;
    /** The test (the process) is over; its threads may still run, but an ended process reads and writes nothing. */
    private static boolean ended;

    @RealObject
    private MMKV realObject;
    private String id;

    @Resetter
    public static void reset() {
        synchronized (stores) {
            stores.clear();
            rootDir = null;
            ended = true;
        }
    }

    @Implementation
    protected static String initialize(String rootDir, MMKV.LibLoader loader) {
        ShadowMMKV.rootDir = rootDir;
        ended = false;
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
        shadow.id = mmapID;
        shadow.values();
        return kv;
    }

    /** The id's file, under the current process's root (as MMKV, none before initialize). */
    private File file() {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new File(rootDir, id);
    }

    /**
     * The id's data in this process (each test's process has a root of its own): read from its file on first use, also
     * for an instance that an ended process left in a static.
     */
    private Map<String, Object> values() {
        synchronized (stores) {
            if (ended) {
                return Collections.synchronizedMap(new LinkedHashMap<>());
            }
            File file = file();
            Map<String, Object> map = stores.get(file.getPath());
            if (map == null) {
                map = Collections.synchronizedMap(new LinkedHashMap<>(load(file)));
                stores.put(file.getPath(), map);
            }
            return map;
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> load(File file) {
        if (!file.exists()) {
            return Collections.emptyMap();
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (Map<String, Object>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("unreadable MMKV file " + file, e);
        }
    }

    /** Writes the id's file, as MMKV's memory map lands in its file. */
    private SharedPreferences.Editor save() {
        Map<String, Object> values = values();
        if (ended) {
            return realObject;
        }
        File file = file();
        synchronized (values) {
            file.getParentFile().mkdirs();
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
                out.writeObject(new LinkedHashMap<>(values));
            } catch (IOException e) {
                throw new IllegalStateException("MMKV file not written " + file, e);
            }
        }
        return realObject;
    }

    private Object get(String key) {
        return values().get(key);
    }

    private SharedPreferences.Editor put(String key, Object value) {
        if (value == null) {
            values().remove(key);
        } else {
            values().put(key, value);
        }
        return save();
    }

    @Implementation
    protected boolean containsKey(String key) {
        return values().containsKey(key);
    }

    @Implementation
    protected boolean contains(String key) {
        return values().containsKey(key);
    }

    @Implementation
    protected String[] allKeys() {
        Map<String, Object> values = values();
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
        values().clear();
        return save();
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
