// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (not served): there is no server, so the
// registration token is a random id made on this device, kept for the process and in this app's
// preferences once a context is known.
package com.google.firebase.messaging;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private String token;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized Task<String> getToken() {
        if (token == null) {
            SharedPreferences prefs = prefs();
            token = prefs == null ? null : prefs.getString("token", null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
                if (prefs != null) {
                    prefs.edit().putString("token", token).apply();
                }
            }
        }
        return Tasks.forResult(token);
    }

    /** The running application, found the way the platform's own helpers find it; null when there is none. */
    @SuppressLint("PrivateApi")
    private static SharedPreferences prefs() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app == null ? null : app.getSharedPreferences("firebase_messaging_local", Context.MODE_PRIVATE);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
