// Stand-in for Firebase Remote Config (not served). The published values come from the
// replacement servers of stubs/server when the start gives their address (system property
// "server.url"): fetchAndActivate fetches them from <server.url>/v1/projects/-/namespaces/firebase:fetch
// (answer {"entries": {key: value}, "state": ...}) and activates them. As Firebase, it keeps the activated
// values in the app's files (frc_firebase_activate.json) and loads them when the instance is made, so a
// later start without the server has them; with the setting, the instance also fetches and activates once
// when it is made. Without the setting there is no server: the values are the kept ones over the defaults
// the app sets with setDefaultsAsync, and fetchAndActivate completes with nothing new activated (false).
// Activated values come before defaults; missing keys read as "", false, 0 as in the real library.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private static final Executor FETCHER = Executors.newSingleThreadExecutor();
    private final Map<String, String> defaults = new ConcurrentHashMap<>();
    private volatile Map<String, String> activated = new HashMap<>();
    private volatile FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
        File kept = activatedFile();
        if (kept.exists()) {
            try {
                activated = entries(new JSONObject(Files.readString(kept.toPath())));
            } catch (Exception e) {
                System.err.println("remote config: the kept values can't be read: " + e);
            }
        }
        if (serverUrl() != null) {
            try {
                activate(fetch());
            } catch (Exception e) {
                System.err.println("remote config: no published values from " + serverUrl() + ": " + e);
            }
        }
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        defaults.clear();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            if (e.getValue() != null) {
                defaults.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings configSettings) {
        settings = configSettings;
        return Tasks.forResult(null);
    }

    /** True when the fetched values differ from the active ones and were activated. */
    public Task<Boolean> fetchAndActivate() {
        if (serverUrl() == null) {
            return Tasks.forResult(false);
        }
        return Tasks.call(FETCHER, () -> {
            Map<String, String> fetched = fetch();
            if (fetched.equals(activated)) {
                return false;
            }
            activate(fetched);
            return true;
        });
    }

    public String getString(String key) {
        String v = activated.get(key);
        if (v == null) {
            v = defaults.get(key);
        }
        return v == null ? "" : v;
    }

    public boolean getBoolean(String key) {
        String v = getString(key);
        return v.equalsIgnoreCase("true") || v.equals("1") || v.equalsIgnoreCase("yes") || v.equalsIgnoreCase("on");
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** The fetched values become the active ones, kept in the app's files for the next starts. */
    private void activate(Map<String, String> fetched) throws Exception {
        activated = fetched;
        Files.writeString(activatedFile().toPath(), new JSONObject(fetched).toString());
    }

    private static File activatedFile() {
        return new File(ActivityThread.currentApplication().getFilesDir(), "frc_firebase_activate.json");
    }

    private static String serverUrl() {
        String url = System.getProperty("server.url");
        if (url == null || url.isEmpty()) {
            return null;
        }
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    private Map<String, String> fetch() throws Exception {
        HttpURLConnection connection = (HttpURLConnection)
                new URL(serverUrl() + "/v1/projects/-/namespaces/firebase:fetch").openConnection();
        long timeout = Math.max(1, Math.min(settings.getFetchTimeoutInSeconds(), 10)) * 1000;
        connection.setConnectTimeout((int) timeout);
        connection.setReadTimeout((int) timeout);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write("{}".getBytes(StandardCharsets.UTF_8));
        }
        if (connection.getResponseCode() != 200) {
            throw new FirebaseRemoteConfigException("fetch answered " + connection.getResponseCode());
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        return entries(new JSONObject(body.toString("UTF-8")).optJSONObject("entries"));
    }

    private static Map<String, String> entries(JSONObject entries) {
        Map<String, String> values = new HashMap<>();
        if (entries != null) {
            for (Iterator<String> keys = entries.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, entries.optString(key));
            }
        }
        return values;
    }
}
